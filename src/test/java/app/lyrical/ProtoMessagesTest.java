/*
 * Checks message classes through their dispatchMethod selectors, where 5 gives a shared parser, 3
 * gives schema info and 6 gives a byte. It also checks that building copies the message, which
 * enum numbers the verifiers accept, and the bounds of ByteSlice.
 */
package app.lyrical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class ProtoMessagesTest {

    @SuppressWarnings("unchecked")
    static <M> Parser<M> parser(ProtoBaseMessage<?, ?> message) {
        // dispatchMethod returns an Object, hence the unchecked cast to the caller's parser type.
        return (Parser<M>) message.dispatchMethod(5, null, null);
    }

    static void assertRejected(Parser<?> parser, byte[] bytes) {
        try {
            parser.parseFrom(bytes);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void messagesParseWellFormedBytesAndRejectOthers() throws IOException {
        Parser<SegmentMessage> segments = parser(SegmentMessage.DEFAULT_INSTANCE);
        assertSame(segments, parser(SegmentMessage.DEFAULT_INSTANCE));
        // varint, fixed64, length-delimited and fixed32 fields
        byte[] bytes = {0x08, (byte) 0x96, 0x01, 0x11, 1, 2, 3, 4, 5, 6, 7, 8, 0x1A, 2, 'h', 'i', 0x25, 1, 2, 3, 4};
        // Tags are field << 3 | wire type: 0x08 is field 1 as a varint, where 0x96 0x01 = 0x16 +
        // 1×128 = 150; 0x11 is field 2 with 8 bytes, 0x1A is field 3 with 2 bytes and 0x25 is
        // field 4 with 4 bytes.
        SegmentMessage segment = segments.parseFrom(bytes);
        assertNotSame(SegmentMessage.DEFAULT_INSTANCE, segment);
        assertEquals(0, segment.toBytes().length);
        Parser<SettingsMessage> settings = parser(SettingsMessage.DEFAULT_INSTANCE);
        assertTrue(settings.parseFrom(bytes) instanceof SettingsMessage);
        // 0x0B is field 1 with wire type 3, which the parser refuses.
        assertRejected(settings, new byte[] {0x0B});
        // A length of 5 with one byte left is truncated; next, 0x80 sets the continuation bit with
        // no byte after it.
        assertRejected(segments, new byte[] {0x1A, 5, 'h'});
        assertRejected(segments, new byte[] {0x08, (byte) 0x80});
        assertTrue(SegmentMessage.DEFAULT_INSTANCE.dispatchMethod(3, null, null) instanceof MessageSchemaInfo);
        assertEquals((byte) 1, SettingsMessage.DEFAULT_INSTANCE.dispatchMethod(6, null, null));
    }

    @Test
    public void builtMessageIsCopiedBeforeItChanges() {
        EncodedMessage.Builder builder = EncodedMessage.newBuilder().setErrorCode(1);
        EncodedMessage first = builder.build();
        EncodedMessage second = builder.setErrorCode(300).build();
        assertArrayEquals(new byte[] {0x08, 0x01}, first.toBytes());
        // 300 as a varint: the low seven bits 0x2C plus the continuation bit give 0xAC, then 300
        // >> 7 = 2; the earlier build still encodes 1.
        assertArrayEquals(new byte[] {0x08, (byte) 0xAC, 0x02}, second.toBytes());
        // A zero error code is left out entirely.
        assertEquals(0, EncodedMessage.DEFAULT_INSTANCE.toBytes().length);
    }

    @Test
    public void verifiersKnowOnlyTheirEnumNumbers() {
        assertTrue(ValidityChecker.INSTANCE.isValid(1));
        assertFalse(ValidityChecker.INSTANCE.isValid(2));
        assertTrue(ValidityFilter.INSTANCE.isValid(0));
        assertFalse(ResourceExistsPredicate.INSTANCE.isValid(7));
    }

    @Test
    public void byteSliceIsABoundedView() {
        ByteSlice slice = new ByteSlice(new byte[] {1, 2, 3, 4, 5}, 1, 3);
        assertEquals(3, slice.size());
        // Index 2 of the slice is index 3 of the array, that is, offset 1 plus 2.
        assertEquals(4, slice.byteAt(2));
        assertArrayEquals(new byte[] {2, 3, 4}, slice.toByteArray());
        try {
            // Index 3 equals the size, so it is out of range even though the array has a fifth
            // byte.
            slice.byteAt(3);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        try {
            // Offset 1 plus length 2 runs past the end of a 2-byte array.
            new ByteSlice(new byte[2], 1, 2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
