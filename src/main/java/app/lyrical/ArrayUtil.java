package app.lyrical;

import java.util.Arrays;

/** Binary searches over sorted arrays that may hold equal values. */
public final class ArrayUtil {
    /**
     * The index of the first element greater than value; with inclusive, the last index of an equal
     * element. May be a.length unless stayInBounds.
     */
    public static int searchCeil(long[] a, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(a, value);
        if (index < 0) {
            index = ~index;
        } else {
            while (++index < a.length && a[index] == value) {
            }
            if (inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.min(a.length - 1, index) : index;
    }

    /**
     * The index of the last element less than value; with inclusive, the first index of an equal
     * element. May be -1 unless stayInBounds.
     */
    public static int searchFloor(long[] a, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(a, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && a[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
