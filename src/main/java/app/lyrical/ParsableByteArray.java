/*
 * Reads big-endian unsigned values and raw bytes from a byte array while tracking a position;
 * limit caps where setPosition and skip may move. Multi-byte reads are chains of single-byte
 * reads, with the first byte highest.
 */
package app.lyrical;

/** A byte cursor over {@link #data}, read from a position up to a limit. */
public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private int limit;

    /**
     * Allocates a zero-filled array of that size, with the limit at its end.
     */
    public ParsableByteArray(int limit) {
        this(new byte[limit]);
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException();
        }
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * Goes through setPosition, so moving before 0 or past the limit throws and leaves the
     * position as it was.
     */
    public void skip(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates left to right, so the first byte is the high one: 0x12 then 0x34 give
        // 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    /** Four bytes of 7 bits each, as ID3 tag sizes are written. */
    public int readSynchsafeInt() {
        // Each byte moves up by 7 bits: the bytes 00 00 02 01 give 2 << 7 | 1 = 257.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }
}
