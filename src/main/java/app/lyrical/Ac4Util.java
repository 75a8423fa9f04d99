/*
 * Reads AC-4 sync-frame headers in two ways. frameSize works on raw bytes for sniffing, while
 * parseFrameInfo walks the first 16 bytes as a big-endian bit stream through bits. The bits helper
 * takes an int[] cursor, so each call continues where the last one stopped. Both add the same
 * header length, plus two CRC bytes for the 0xAC41 sync word, so their sizes agree.
 */
package app.lyrical;

/** AC-4 sync-frame helpers (the sync words 0xAC40 and 0xAC41, the latter with a 2-byte CRC). */
public final class Ac4Util {
    public static final int AC41_SYNCWORD = 0xAC41;
    /**
     * Indexed by the 4-bit rate index; entry 13 is the only one used at 44100 Hz.
     */
    private static final int[] SAMPLE_COUNT = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    public static final class FrameInfo {
        public final int sampleRate;
        public final int frameSize;
        public final int sampleCount;

        FrameInfo(int sampleRate, int frameSize, int sampleCount) {
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    /** The whole sync-frame size read from its first 7 bytes, or -1 when fewer are given. */
    public static int frameSize(byte[] header, int syncWord) {
        if (header.length < 7) {
            return -1;
        }
        int headerSize = 4;
        // A 16-bit size of 0xFFFF switches to a 24-bit size and a 7-byte header. For example,
        // bytes AC 41 00 64 give 100 + 4 + 2 = 106.
        int size = (header[2] & 0xFF) << 8 | header[3] & 0xFF;
        if (size == 0xFFFF) {
            size = (header[4] & 0xFF) << 16 | (header[5] & 0xFF) << 8 | header[6] & 0xFF;
            headerSize = 7;
        }
        return size + headerSize + (syncWord == AC41_SYNCWORD ? 2 : 0);
    }

    /** Parses the first 16 bytes of a sync frame. */
    public static FrameInfo parseFrameInfo(byte[] header) {
        int[] bit = {0};
        int syncWord = bits(header, bit, 16);
        int size = bits(header, bit, 16);
        int headerSize = 4;
        if (size == 0xFFFF) {
            size = bits(header, bit, 24);
            headerSize = 7;
        }
        size += headerSize + (syncWord == AC41_SYNCWORD ? 2 : 0);
        if (bits(header, bit, 2) == 3) {
            // variable-length version extension: 2-bit groups, each followed by a continue bit
            do {
                bits(header, bit, 2);
            } while (bits(header, bit, 1) == 1);
        }
        int sequenceCounter = bits(header, bit, 10);
        // Because && short-circuits, the 3-bit field is read only when the flag bit is 1.
        if (bits(header, bit, 1) == 1 && bits(header, bit, 3) > 0) {
            bit[0] += 2;
        }
        int sampleRate = bits(header, bit, 1) == 1 ? 48000 : 44100;
        int rateIndex = bits(header, bit, 4);
        // Any other pairing of rate and index leaves sampleCount at 0.
        int sampleCount = 0;
        if (sampleRate == 44100 && rateIndex == 13) {
            sampleCount = SAMPLE_COUNT[13];
        } else if (sampleRate == 48000 && rateIndex < SAMPLE_COUNT.length) {
            sampleCount = SAMPLE_COUNT[rateIndex];
            // The counter's place in a five-frame cycle adds one sample on some frames for indexes
            // 3, 8 and 11; for example, index 3 at phase 1 gives 1601 + 1 = 1602.
            int phase = sequenceCounter % 5;
            if ((phase == 1 || phase == 3) && (rateIndex == 3 || rateIndex == 8)
                    || phase == 2 && (rateIndex == 8 || rateIndex == 11)
                    || phase == 4 && (rateIndex == 3 || rateIndex == 8 || rateIndex == 11)) {
                sampleCount++;
            }
        }
        return new FrameInfo(sampleRate, size, sampleCount);
    }

    private static int bits(byte[] data, int[] bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bit[0]++) {
            // bit >> 3 picks the byte and 7 - (bit & 7) the bit within it, most significant first;
            // for example, bit 10 reads byte 1, bit 5.
            value = value << 1 | (data[bit[0] >> 3] >> (7 - (bit[0] & 7))) & 1;
        }
        return value;
    }
}
