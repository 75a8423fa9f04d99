/*
 * Seek index for a stream that cannot seek. It reports the fixed duration it was given, and every
 * position lookup returns 0.
 */
package app.lyrical;

public final class ConstantDurationSeekMap implements SeekIndex {
    public final long durationUs;

    public ConstantDurationSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getPosition(long timeUs) {
        return 0;
    }
}
