/*
 * A callback with one method, onLoaded, taking no arguments and returning nothing.
 */
package app.lyrical;

public interface TaskResult {
    void onLoaded();
}
