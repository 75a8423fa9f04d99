/*
 * Whether seeking works, the duration in microseconds, and a position for a given time.
 */
package app.lyrical;

public interface SeekIndex {
    boolean isSeekable();

    long getDurationUs();

    long getPosition(long timeUs);
}
