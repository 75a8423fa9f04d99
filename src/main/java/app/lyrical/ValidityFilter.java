package app.lyrical;

/**
 * Accepts a value only when NumberedEnum.valueMap.lookup finds an entry for it.
 */
public final class ValidityFilter implements IntFilter {
    public static final IntFilter INSTANCE = new ValidityFilter();

    @Override
    public final boolean accept(int value) {
        return NumberedEnum.valueMap.lookup(value) != null;
    }
}
