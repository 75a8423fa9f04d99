/*
 * Shared singleton whose read returns the value held by LongFlagRegistry's holder, cast to
 * LongFlagValues.
 */
package app.lyrical;

public final class LongConfigSupplier implements FlagValueSource {
    public static final FlagValueSource INSTANCE = new LongConfigSupplier();

    @Override
    public final Object read() {
        Flag<Long> flag = Flags.longFlag;
        return ((LongFlagValues) LongFlagRegistry.holder.get()).value();
    }
}
