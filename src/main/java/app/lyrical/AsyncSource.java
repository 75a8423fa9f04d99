package app.lyrical;

/** A loaded piece of data that adds itself to a target. */
public interface AsyncSource<T> {
    void apply(T target);
}
