package app.lyrical;

/** Adds values to a request bundle. */
public interface BundleModifier {
    void apply(Object bundle);
}
