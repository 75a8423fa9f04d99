/*
 * Holds one mutable ViewTracker reference, null until assigned.
 */
package app.lyrical;

public class VideoViewHost {
    public ViewTracker tracker;
}
