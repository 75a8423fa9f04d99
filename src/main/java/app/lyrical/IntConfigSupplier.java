/*
 * Shared singleton whose read returns IntFlagRegistry's current value, cast to int before it is
 * boxed.
 */
package app.lyrical;

public final class IntConfigSupplier implements FlagValueSource {
    public static final FlagValueSource INSTANCE = new IntConfigSupplier();

    @Override
    public final Object read() {
        Flag<Long> flag = Flags.longFlag;
        return (int) ((IntFlagValues) IntFlagRegistry.holder.get()).value();
    }
}
