/*
 * Exposes event times by index and the cues for a time in microseconds.
 */
package app.lyrical;

import java.util.List;

public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<Cue> getCues(long timeUs);
}
