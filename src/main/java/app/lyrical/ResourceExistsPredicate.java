package app.lyrical;

/** Accepts a number when NumberedEnum has a value for it. */
public final class ResourceExistsPredicate implements IntVerifier {
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final IntVerifier INSTANCE = new ResourceExistsPredicate();

	@Override
	public boolean test(int resId)
	{
		return NumberedEnum
				.fromNumber(resId) != null;
	}
}
