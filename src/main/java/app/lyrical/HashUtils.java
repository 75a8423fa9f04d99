package app.lyrical;

public final class HashUtils {
    /** Mixes every non-zero value into the hash, in order. */
    public static int hashFor(float a, float b, float c, float d) {
        int result = 17;
        for (float value : new float[] {a, b, c, d}) {
            if (value != 0) {
                result = (int) (31 * result * value);
            }
        }
        return result;
    }
}
