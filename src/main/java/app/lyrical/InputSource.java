package app.lyrical;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a stream with a peek buffer. peekPosition counts the bytes peeked past the read position;
 * setting it to 0 rewinds the peek.
 */
public class InputSource {
    public int peekPosition;
    private final InputStream in;
    private byte[] peekBuffer = new byte[65536];
    private int peekLength;

    public InputSource(InputStream in) {
        this.in = in;
    }

    /** Hands out peeked bytes first, then reads the stream; -1 at its end. */
    public int read(byte[] buffer, int offset, int length) throws IOException, InterruptedException {
        if (peekLength == 0) {
            return in.read(buffer, offset, length);
        }
        int count = Math.min(length, peekLength);
        System.arraycopy(peekBuffer, 0, buffer, offset, count);
        peekLength -= count;
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
        peekPosition = Math.max(0, peekPosition - count);
        return count;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) throws IOException, InterruptedException {
        if (!advancePeek(length, allowEnd)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    /** False only when allowEnd is set and the stream ends right at the peek position. */
    public boolean advancePeek(int length, boolean allowEnd) throws IOException, InterruptedException {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekLength < end) {
            int read = in.read(peekBuffer, peekLength, end - peekLength);
            if (read == -1) {
                if (allowEnd && peekLength == peekPosition) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += read;
        }
        peekPosition = end;
        return true;
    }
}
