/*
 * Limits a float to [min, max]; clamp(5, 0, 3) gives 3.
 */
package app.lyrical;

public final class RangeUtils {
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
