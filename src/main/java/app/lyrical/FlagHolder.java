/*
 * Wraps a single fixed value and returns it from get.
 */
package app.lyrical;

public final class FlagHolder<T> {
    private final T value;

    public FlagHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
