/*
 * Immutable holder of one value of any type, which may be null.
 */
package app.lyrical;

public final class WrappedObject<T> {
    public final T value;

    public WrappedObject(T value) {
        this.value = value;
    }
}
