/*
 * Accepts an int exactly when EncodedMessage.valueMap.forNumber returns non-null for it. INSTANCE
 * is one shared, stateless instance.
 */
package app.lyrical;

public final class ValidityChecker implements IntValidator {
  public static final IntValidator INSTANCE = new ValidityChecker();

  @Override
  public final boolean isValid(int number) {
    return EncodedMessage.valueMap.forNumber(number) != null;
  }
}
