/*
 * Holds a nested Callback interface that declares no methods.
 */
package app.lyrical;

public class CallbackSource {
    public interface Callback {
    }
}
