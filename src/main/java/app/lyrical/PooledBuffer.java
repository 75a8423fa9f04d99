package app.lyrical;

/** A buffer of a BufferPool: its bytes start at offset in data. */
public final class PooledBuffer {
    public final byte[] data;
    public final int offset;

    public PooledBuffer(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
