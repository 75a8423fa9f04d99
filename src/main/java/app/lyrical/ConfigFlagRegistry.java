/*
 * Holds one shared FlagHolder, created when the class loads around a new ConfigFlagValues.
 */
package app.lyrical;

public final class ConfigFlagRegistry {
    public static final FlagHolder<ConfigFlagValues> holder = new FlagHolder<>(new ConfigFlagValues());
}
