/*
 * Checks the layout that SecureCodec.encryptToBase64 produces for a message encoding to {8, 1},
 * first with default settings and then with the hybrid flag on. The flag and
 * HybridPrimitives.instance are process-wide statics, so tearDown resets both after each test.
 */
package app.lyrical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

public class SecureCodecTest {
    private final EncodedMessage message = EncodedMessage.newBuilder().setErrorCode(1).build();

    @After
    public void tearDown() {
        FeatureRegistry.instance.flags.set(FlagKeys.HYBRID_ENABLED, false);
        HybridPrimitives.instance = null;
    }

    @Test
    public void defaultSettingsEncryptBlocksAndAddTheDigest() throws Exception {
        String encoded = SecureCodec.encryptToBase64(message, "pw");
        // 3 tag bytes + 256 block bytes + 2 + 16 digest bytes = 277 bytes; 92 full groups give 368
        // characters and the last byte adds 2, making 370 with no padding.
        assertEquals(370, encoded.length());
        assertTrue(encoded.matches("[A-Za-z0-9_-]+"));
        byte[] bytes = Base64.getUrlDecoder().decode(encoded);
        // one 256-byte block (field 1), then the 16-byte MD5 of the message (field 2)
        assertArrayEquals(new byte[] {0x0A, (byte) 0x80, 0x02}, Arrays.copyOf(bytes, 3));
        // Field 2 starts at 3 + 256 = 259, with length 0x10 = 16.
        assertArrayEquals(new byte[] {0x12, 0x10}, Arrays.copyOfRange(bytes, 259, 261));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(new byte[] {8, 1}), Arrays.copyOfRange(bytes, 261, 277));
        // without a password the block is [length][message][padding] under the cipher table's permutation
        byte[] plain = Base64.getUrlDecoder().decode(SecureCodec.encryptToBase64(message, ""));
        // Offset 3 skips the field 1 header; the length 2 sits at block position 13, and the
        // message bytes 8 and 1 sit at positions 180 and 91.
        assertEquals(2, plain[3 + 13]);
        assertEquals(8, plain[3 + 180]);
        assertEquals(1, plain[3 + 91]);
    }

    @Test
    public void hybridSettingNeedsAnInstalledPrimitive() throws Exception {
        FeatureRegistry.instance.flags.set(FlagKeys.HYBRID_ENABLED, true);
        try {
            SecureCodec.encryptToBase64(message, "pw");
            fail();
        } catch (GeneralSecurityException expected) {
        }
        // The stub echoes the first two bytes of each argument, so the output shows the password
        // passed as context and the message passed as plaintext.
        HybridPrimitives.instance = new HybridPrimitives() {
            @Override
            public byte[] encrypt(byte[] plaintext, byte[] contextInfo) {
                return new byte[] {contextInfo[0], contextInfo[1], plaintext[0], plaintext[1]};
            }
        };
        byte[] bytes = Base64.getUrlDecoder().decode(SecureCodec.encryptToBase64(message, "pw"));
        // Field 1 holds the four stub bytes and field 3 carries 1; no digest field follows.
        assertArrayEquals(new byte[] {0x0A, 4, 'p', 'w', 8, 1, 0x18, 1}, bytes);
    }
}
