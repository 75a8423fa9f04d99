/*
 * Receives tracking events, each named by a single string.
 */
package app.lyrical;

public interface ViewTracker {
    void track(String event);
}
