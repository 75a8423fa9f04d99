package app.lyrical;

import java.io.IOException;

/** Reads a media container: sniff its format, then read samples into the output's tracks. */
public interface ContainerExtractor {
    boolean sniff(InputSource input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);

    /** 0 to be called again, -1 at the end of the input. */
    int read(InputSource input, TimestampHolder timestampHolder) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void release();
}
