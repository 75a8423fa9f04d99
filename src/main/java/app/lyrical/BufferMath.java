/*
 * Integer ceiling division for positive operands, e.g. 7 and 2 give 4.
 */
package app.lyrical;

public final class BufferMath {
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
