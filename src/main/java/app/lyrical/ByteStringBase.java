/*
 * Stores the bytes in one array used whole, so offsets into it start at zero and copyTo copies
 * straight from it.
 */
package app.lyrical;

/** A ByteString over a whole array. */
public class ByteStringBase extends ByteString {
    protected final byte[] bytes;

    ByteStringBase(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        // An index out of range throws the array's own ArrayIndexOutOfBoundsException.
        return bytes[index];
    }

    @Override
    byte opaqueByteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    protected int getOffsetIntoBytes() {
        return 0;
    }

    @Override
    void copyTo(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, length);
    }
}
