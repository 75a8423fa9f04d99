package app.lyrical;

/** Provides an instance of its product. */
public interface InstanceSource {
    Object get();
}
