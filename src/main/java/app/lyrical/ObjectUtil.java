/*
 * Compares by equals; two nulls are equal, one null is not.
 */
package app.lyrical;

public final class ObjectUtil {
    /** Null-safe equals. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
