/*
 * Defines an immutable byte sequence with static range checks and copying factories. Subclasses
 * supply the storage through byteAt, opaqueByteAt, size and copyTo. copyFrom copies the given
 * range, so later changes to the caller's array do not show through.
 */
package app.lyrical;

import java.util.Arrays;

/** An immutable sequence of bytes. */
public abstract class ByteString {
    public static final ByteString EMPTY = new ByteStringBase(new byte[0]);

    /** The length of [start, end) within size; throws when it does not fit. */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        // ORing the three values is negative when any one of them is, so one test covers start <
        // 0, end < start and end > size. E.g. start 2, end 5, size 4 gives size - end = -1.
        if ((start | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }

    public static void checkIndex(int index, int size) {
        // Negative when index < 0 or index >= size, e.g. index 4 and size 4 give 4 - 5 = -1.
        if ((index | (size - (index + 1))) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
            }
            throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + size);
        }
    }

    public static ByteString copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        checkRange(offset, offset + length, bytes.length);
        return new ByteStringBase(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public abstract byte byteAt(int index);

    public abstract int size();

    /** byteAt without the bounds check. */
    abstract byte opaqueByteAt(int index);

    abstract void copyTo(byte[] target, int sourceOffset, int targetOffset, int length);

    public final byte[] toByteArray() {
        byte[] result = new byte[size()];
        copyTo(result, 0, 0, result.length);
        return result;
    }
}
