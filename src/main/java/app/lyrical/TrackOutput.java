package app.lyrical;

/** Receives the format, the bytes and the timing of one track's samples. */
public interface TrackOutput {
    void format(Format format);

    /** Consumes length bytes from data. */
    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    final class CryptoData {
    }
}
