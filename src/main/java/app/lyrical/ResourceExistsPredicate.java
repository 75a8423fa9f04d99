package app.lyrical;

/** Accepts a number when NumberedEnum has a value for it. */
public final class ResourceExistsPredicate implements IntValidator {
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final IntValidator INSTANCE = new ResourceExistsPredicate();

	@Override
	public boolean isValid(int resId)
	{
		return NumberedEnum
				.fromNumber(resId) != null;
	}
}
