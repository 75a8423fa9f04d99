package app.lyrical;

import java.io.IOException;

public final class Ac4Extractor implements ContainerExtractor {
    public boolean started;
    public final Ac4Reader reader = new Ac4Reader(null);
    /**
     * One 16384-byte buffer is reused for every read call.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(16384);

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        // The seek position arguments are ignored. Clearing started makes the next read restart
        // reader time at zero.
        this.started = false;
        this.reader.reset();
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
        // The stream is reported as unseekable.
        output.seekMap(new ConstantDurationSeekMap(-9223372036854775807L));
    }

    @Override
    public final int read(InputSource input, TimestampHolder timestampHolder) throws IOException, InterruptedException {
        // Reads up to 16384 bytes. -1 ends the stream, and 0 asks the caller to call again.
        int read = input.read(this.scratch.data, 0, 16384);
        if (read == -1) {
            return -1;
        }
        this.scratch.setPosition(0);
        this.scratch.setLimit(read);
        if (!this.started) {
            // Only the first read after construction or seek sets timeUs to 0. Later reads keep
            // the reader's own timeline.
            this.reader.timeUs = 0;
            this.started = true;
        }
        this.reader.consume(this.scratch);
        return 0;
    }

    @Override
    public final boolean sniff(InputSource input) throws IOException, InterruptedException {
        ParsableByteArray header = new ParsableByteArray(10);
        int tagBytes = 0;
        // skip any leading ID3 tags
        do {
            input.peekFully(header.data, 0, 10, false);
            header.setPosition(0);
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            header.skip(3);
            // tagSize is the tag body size, so the tag spans tagSize + 10 bytes. tagBytes accumulates
            // all skipped tag bytes.
            int tagSize = header.readSynchsafeInt();
            tagBytes += tagSize + 10;
            input.advancePeek(tagSize, false);
        } while (true);
        // Rewinds the peek, then skips exactly the tag bytes, so frame scanning starts right after
        // them.
        input.peekPosition = 0;
        input.advancePeek(tagBytes, false);
        int offset = tagBytes;
        // offset is the candidate start offset, and frames counts consecutive frames found from it.
        int frames = 0;
        // look for consecutive AC-4 frame sync words (0xAC40, 0xAC41)
        while (true) {
            input.peekFully(header.data, 0, 7, false);
            header.setPosition(0);
            int syncWord = header.readUnsignedShort();
            if (syncWord == 0xAC40 || syncWord == Ac4Util.AC41_SYNCWORD) {
                int found = frames + 1;
                // Four frames in a row from one offset confirm the format.
                if (found >= 4) {
                    return true;
                }
                int frameSize = Ac4Util.frameSize(header.data, syncWord);
                // An invalid frame header rejects the stream outright instead of trying the next
                // offset.
                if (frameSize == -1) {
                    return false;
                }
                // The 7 header bytes were already peeked, so advancing by size minus 7 reaches the
                // next frame.
                input.advancePeek(frameSize - 7, false);
                frames = found;
            } else {
                // On a miss, restart one byte later with the count reset. With tagBytes = 20, offsets
                // 20 through 8211 are tried.
                input.peekPosition = 0;
                offset++;
                if (offset - tagBytes >= 8192) {
                    return false;
                }
                input.advancePeek(offset, false);
                frames = 0;
            }
        }
    }
}
