/*
 * Implements a subtitle from two parallel arrays: cueTimesUs holds the event times in
 * microseconds, and cues holds the cue that begins at each time. The binary searches need
 * cueTimesUs in ascending order, and getCues needs cues to be at least as long.
 */
package app.lyrical;

import java.util.Collections;
import java.util.List;

/** A {@link Subtitle} consisting of a fixed set of cues. */
public final class SubtitleCues implements Subtitle {

  public final Cue[] cues;
  public final long[] cueTimesUs;

  public SubtitleCues(Cue[] cues, long[] cueTimesUs) {
    this.cues = cues;
    this.cueTimesUs = cueTimesUs;
  }

  @Override
  public int getEventTimeCount() {
    return cueTimesUs.length;
  }

  /**
   * Finds the first time strictly after timeUs; an index equal to the array length means none is
   * left, and it becomes -1. Example: with times {0, 2000}, timeUs 1000 gives 1 and timeUs 2000
   * gives -1.
   */
  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index =
            ArrayUtil.searchCeil(
                    cueTimesUs, /* value= */ timeUs, /* inclusive= */ false, /* stayInBounds= */ false);
    return index < cueTimesUs.length ? index : -1;
  }

  @Override
  public long getEventTime(int index) {
    Preconditions.checkArgument(index >= 0);
    Preconditions.checkArgument(index < cueTimesUs.length);
    return cueTimesUs[index];
  }

  /**
   * Uses the last time at or before timeUs; if there is none (-1) or the cue there is Cue.EMPTY,
   * the result is empty. Example: with times {0, 2000} and cues {A, EMPTY}, 1500 gives [A] and
   * 2000 gives [].
   */
  @Override
  public List<Cue> getCues(long timeUs) {
    int index =
            ArrayUtil.searchFloor(
                    cueTimesUs, /* value= */ timeUs, /* inclusive= */ true, /* stayInBounds= */ false);
    if (index == -1 || cues[index] == Cue.EMPTY) {
      return Collections.emptyList();
    } else {
      return Collections.<Cue>singletonList(cues[index]);
    }
  }
}
