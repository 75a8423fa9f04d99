/*
 * Holds a shared FlagHolder that wraps a single LongFlagValues instance.
 */
package app.lyrical;

public final class LongFlagRegistry {
    public static final FlagHolder<LongFlagValues> holder = new FlagHolder<>(new LongFlagValues());
}
