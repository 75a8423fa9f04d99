/*
 * Appends varint-encoded keys and values to an in-memory buffer, which toByteArray returns as one
 * array.
 */
package app.lyrical;

import java.io.ByteArrayOutputStream;

/** Writes fields in the protobuf wire format. */
public final class ProtoWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void varint(long value) {
        // Emits seven bits at a time, low bits first, setting the top bit while more remain; 300
        // becomes 0xAC 0x02, and a negative value takes ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeInt(int field, long value) {
        // Wire type 0: the key is field << 3, its low bits left zero.
        varint(field << 3);
        varint(value);
    }

    public void writeBytes(int field, ByteString value) {
        // Wire type 2: key, then byte length, then the bytes themselves.
        varint(field << 3 | 2);
        varint(value.size());
        byte[] bytes = value.toByteArray();
        out.write(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
