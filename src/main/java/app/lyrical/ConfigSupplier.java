/*
 * Shared singleton whose read returns the value held by ConfigFlagRegistry's holder, cast to
 * ConfigFlagValues.
 */
package app.lyrical;

public final class ConfigSupplier implements FlagValueSource {
    public static final FlagValueSource INSTANCE = new ConfigSupplier();

    @Override
    public final Object read() {
        Flag<Long> flag = Flags.longFlag;
        return ((ConfigFlagValues) ConfigFlagRegistry.holder.get()).value();
    }
}
