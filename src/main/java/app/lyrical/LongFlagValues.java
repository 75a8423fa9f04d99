package app.lyrical;

public final class LongFlagValues {
    /** The current value of the long flag. */
    public long value() {
        return FeatureRegistry.instance.flags.get(Flags.longFlag);
    }
}
