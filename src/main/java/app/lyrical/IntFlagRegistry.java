/*
 * Holds a shared FlagHolder that wraps a single IntFlagValues instance.
 */
package app.lyrical;

public final class IntFlagRegistry {
    public static final FlagHolder<IntFlagValues> holder = new FlagHolder<>(new IntFlagValues());
}
