/*
 * Presents a window of a shared byte array as a byte string. Indexes are shifted by the start
 * offset, and the constructor checks that offset plus length lies within the array before it
 * stores them.
 */
package app.lyrical;

public final class ByteSlice extends ByteStringBase {

    public final int offset;
    public final int length;

    public ByteSlice(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteString.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // Checked access validates against the slice length, not the array length; opaqueByteAt
        // skips this check and relies only on the array's own bounds.
        ByteString.checkIndex(index, length);
        return bytes[offset + index];
    }

    @Override
    public final byte opaqueByteAt(int index) {
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final int getOffsetIntoBytes() {
        return offset;
    }

    @Override
    public final void copyTo(byte[] target, int srcOffset, int targetOffset, int length) {
        System.arraycopy(bytes, offset + srcOffset, target, targetOffset, length);
    }
}
