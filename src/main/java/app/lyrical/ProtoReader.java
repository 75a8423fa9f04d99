/*
 * Walks a protobuf wire-format byte array field by field, keeping no values and throwing
 * IOException on a bad wire type, a varint longer than ten bytes or a length running past the end.
 * skipAll drives the loop; varint and skip share a one-element position array, so every call
 * advances the same cursor.
 */
package app.lyrical;

import java.io.IOException;

/** Reads the protobuf wire format. */
public final class ProtoReader {
    /** Skips every field, failing on anything that is not well-formed. */
    public static void skipAll(byte[] data) throws IOException {
        int[] position = {0};
        while (position[0] < data.length) {
            // Only the low three bits of the tag key are the wire type; the field number above
            // them is ignored.
            int wireType = (int) varint(data, position) & 7;
            if (wireType == 0) {
                varint(data, position);
            } else if (wireType == 1) {
                skip(data, position, 8);
            } else if (wireType == 2) {
                // Length-delimited field: a varint length, then that many bytes; a length that
                // turns negative as a long fails in skip.
                skip(data, position, varint(data, position));
            } else if (wireType == 5) {
                skip(data, position, 4);
            } else {
                // Wire types 3, 4, 6 and 7 all end up here.
                throw new IOException("Protocol message had invalid wire type.");
            }
        }
    }

    private static long varint(byte[] data, int[] position) throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            skip(data, position, 1);
            byte b = data[position[0] - 1];
            value |= (long) (b & 0x7F) << shift;
            // A non-negative byte has its top bit clear and ends the varint; 0x96 0x01 gives 22 +
            // (1 << 7) = 150.
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("CodedInputStream encountered a malformed varint.");
    }

    private static void skip(byte[] data, int[] position, long count) throws IOException {
        // The count is checked against the bytes left before the cursor moves, so a failed skip
        // leaves the position unchanged.
        if (count < 0 || count > data.length - position[0]) {
            throw new IOException("While parsing a protocol message, the input ended unexpectedly.");
        }
        position[0] += (int) count;
    }
}
