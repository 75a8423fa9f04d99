/*
 * Encodes messages into Base64 text, either through a hybrid encryption backend or through a block
 * scheme. In the block path the raw bytes are split into chunks of up to 255 bytes. Each chunk is
 * padded into a fixed-size block, run through every cipher in a CipherTable and, if a password is
 * given, XORed with a keystream derived from it. The blocks, plus a digest of the whole input, go
 * into a HybridMessage. The digest comes from one shared MessageDigest that a background thread
 * supplies; callers wait on a latch for it, and hashLock serialises use of that single instance.
 */
package app.lyrical;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SecureCodec {
    public static final Object hashLock = new Object();
    public static final Object threadLock = new Object();
    /**
     * Guarded by threadLock, so the loader thread is started at most once per process.
     */
    public static boolean threadStarted = false;
    public static MessageDigest digest;
    /**
     * computeDigest reads the digest field only after this latch opens within its wait.
     */
    public static CountDownLatch digestReady = new CountDownLatch(1);

    public static void ensureDigestThread() {
        synchronized (threadLock) {
            if (!threadStarted) {
                threadStarted = true;
                new Thread(new DigestLoader(null)).start();
            }
        }
    }

    /**
     * Returns the hash of input from the shared digest. It waits up to two seconds for the latch;
     * on a timeout, an interruption or a null digest it throws NoSuchAlgorithmException. Holding
     * hashLock keeps reset, update and digest from interleaving between threads.
     */
    public static byte[] computeDigest(byte[] input) throws NoSuchAlgorithmException {
        synchronized (hashLock) {
            ensureDigestThread();
            boolean ready = false;
            try {
                ready = digestReady.await(2L, TimeUnit.SECONDS);
            }
            catch (InterruptedException ie) {

            }
            MessageDigest localDigest = null;
            if (ready) {
                localDigest = digest;
            }
            if (localDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            localDigest.reset();
            localDigest.update(input);
            return digest.digest();
        }
    }

    /**
     * Builds one 256-byte block. Before ciphering, the layout is a length byte, then the data,
     * then random padding up to maxLen, giving maxLen + 1 bytes. In fixed-size mode the digest of
     * that 240-byte block is placed in front, and the result fills a 256-byte buffer.
     */
    public static byte[] encryptPayload(byte[] input, String password, boolean fixedSize) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        int maxLen = fixedSize ? 239 : 255;
        byte[] data = input;

        // Data too long for one block is replaced by an encoded size-failure message rather than
        // truncated.
        if (data.length > maxLen) {
            EncodedMessage.ErrorCode code = EncodedMessage.ErrorCode.PSN_ENCODE_SIZE_FAIL;
            EncodedMessage.Builder builder = EncodedMessage.newBuilder();
            builder.setErrorCode(code.code);
            data = ((EncodedMessage) builder.build()).toBytes();
        }

        ByteBuffer buffer;
        // Example: 100 bytes with fixedSize false gives 1 length byte, 100 data bytes and 155
        // random bytes, 256 in all.
        if (data.length < maxLen) {
            byte[] pad = new byte[maxLen - data.length];
            new SecureRandom().nextBytes(pad);
            buffer = ByteBuffer.allocate(maxLen + 1).put((byte) data.length).put(data).put(pad);
        } else {
            buffer = ByteBuffer.allocate(maxLen + 1).put((byte) data.length).put(data);
        }
        byte[] block = buffer.array();

        if (fixedSize) {
            byte[] hash = computeDigest(block);
            // The digest and the 240-byte block must fit together in 256 bytes, so this relies on
            // a digest of at most 16 bytes.
            block = ByteBuffer.allocate(256).put(hash).put(block).array();
        }

        byte[] result = new byte[256];
        Cipher[] list = new CipherTable().ciphers;
        // Every cipher in the table is applied in order, with block as the source and result as
        // the destination.
        for (int i = 0; i < list.length; i++) {
            list[i].apply(block, result);
        }

        // RC4-style keystream derived from the password, XORed over the result
        if (password != null && password.length() > 0) {
            // Only the first 32 characters of the password feed the key schedule.
            String trimmed = password.length() > 32 ? password.substring(0, 32) : password;
            byte[] keyBytes = trimmed.getBytes("UTF-8");
            byte[] state = new byte[256];
            for (int i = 0; i < 256; i++) {
                state[i] = (byte) i;
            }

            int key = 0;
            for (int i = 0; i < 256; i++) {
                key = (key + state[i] + keyBytes[i % keyBytes.length]) & 0xFF;
                byte tmp = state[i];
                state[i] = state[key];
                state[key] = tmp;
            }

            int mix = 0;
            int pos = 0;
            // Each of the 256 output bytes is XORed with the next keystream byte, so XORing the
            // same keystream again restores the ciphered block.
            for (int i = 0; i < result.length; i++) {
                mix = (mix + 1) & 0xFF;
                pos = (pos + state[mix]) & 0xFF;
                byte tmp = state[mix];
                state[mix] = state[pos];
                state[pos] = tmp;
                byte stream = state[(state[mix] + state[pos]) & 0xFF];
                result[i] ^= stream;
            }
        }

        return result;
    }

    /**
     * The HYBRID_ENABLED flag chooses the path; both paths produce HybridMessage bytes that are
     * Base64-encoded at the end.
     */
    public static String encryptToBase64(EncodedMessage msg, String password) throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] raw = msg.toBytes();
        byte[] output;

        if (FeatureRegistry.instance.flags.get(FlagKeys.HYBRID_ENABLED).booleanValue()) {
            // A missing hybrid backend makes the whole call fail, and a null password becomes an
            // empty byte array.
            if (HybridPrimitives.instance == null) {
                throw new GeneralSecurityException();
            }

            byte[] passBytes = password != null ? password.getBytes() : new byte[0];
            byte[] cipher = HybridPrimitives.instance.encrypt(raw, passBytes);
            HybridMessage.Builder hybridBuilder = HybridMessage.newBuilder();
            hybridBuilder.addBlock(ByteString.copyFrom(cipher));
            HybridVariant variant = HybridVariant.TINK_HYBRID;
            // copy the message before changing it if it has already been built
            if (hybridBuilder.built) {
                hybridBuilder.ensureMutable();
                hybridBuilder.built = false;
            }
            HybridMessage.setVariant(hybridBuilder.message, variant);
            output = ((HybridMessage) hybridBuilder.build()).toBytes();
        } else {
            Vector<byte[]> chunks = null;

            if (raw != null && raw.length > 0) {
                int size = 255;
                // Ceiling division: 600 bytes give a count of 3, with chunks of 255, 255 and 90
                // bytes.
                int count = (raw.length + size - 1) / size;
                Vector<byte[]> parts = new Vector<byte[]>();
                for (int i = 0; i < count; i++) {
                    try {
                        byte[] part;
                        int start = i * size;
                        if (raw.length - start > size) {
                            part = Arrays.copyOfRange(raw, start, start + size);
                        } else {
                            part = Arrays.copyOfRange(raw, start, raw.length);
                        }
                        parts.add(part);
                    } catch (IndexOutOfBoundsException e) {
                        parts = null;
                        break;
                    }
                }
                chunks = parts;
            }

            // Null or empty input yields no chunks, so a size-failure message is encrypted as a
            // single fixed-size block instead.
            if (chunks == null || chunks.size() == 0) {
                EncodedMessage.ErrorCode code = EncodedMessage.ErrorCode.PSN_ENCODE_SIZE_FAIL;
                EncodedMessage.Builder errBuilder = EncodedMessage.newBuilder();
                errBuilder.setErrorCode(code.code);
                byte[] errPayload = ((EncodedMessage) errBuilder.build()).toBytes();
                output = encryptPayload(errPayload, password, true);
            } else {
                HybridMessage.Builder hb2 = HybridMessage.newBuilder();
                for (byte[] part : chunks) {
                    byte[] block = encryptPayload(part, password, false);
                    hb2.addBlock(ByteString.copyFrom(block, 0, block.length));
                }
                // The digest covers the whole raw message, not the individual encrypted blocks.
                ByteString hash = ByteString.copyFrom(computeDigest(raw));
                // copy the message before changing it if it has already been built
                if (hb2.built) {
                    hb2.ensureMutable();
                    hb2.built = false;
                }
                hb2.message.setDigest(hash);
                output = ((HybridMessage) hb2.build()).toBytes();
            }
        }

        return Base64Util.encode(output, true);
    }
}
