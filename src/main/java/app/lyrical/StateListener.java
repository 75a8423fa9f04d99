/*
 * A single no-argument callback, onStateChanged.
 */
package app.lyrical;

public interface StateListener {
    void onStateChanged();
}
