/*
 * Holds one shared ConstantValue, created once when the class loads.
 */
package app.lyrical;

public final class ConstantsHolder {
    public static final ConstantValue INSTANCE = new ConstantValue();
}
