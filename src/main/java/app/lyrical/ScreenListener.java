/*
 * A single no-argument callback, onFinished.
 */
package app.lyrical;

public interface ScreenListener {
    void onFinished();
}
