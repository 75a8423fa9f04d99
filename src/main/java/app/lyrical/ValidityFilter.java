package app.lyrical;

/**
 * Accepts a value only when NumberedEnum.valueMap.forNumber finds an entry for it.
 */
public final class ValidityFilter implements IntValidator {
    public static final IntValidator INSTANCE = new ValidityFilter();

    @Override
    public final boolean isValid(int value) {
        return NumberedEnum.valueMap.forNumber(value) != null;
    }
}
