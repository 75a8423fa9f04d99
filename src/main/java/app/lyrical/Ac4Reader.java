/*
 * Splits an AC-4 byte stream into samples with a three-state machine. It scans for 0xAC followed
 * by 0x40 or 0x41, collects 16 header bytes and parses them for size, rate and duration. It then
 * forwards the frame bytes to the track output and stamps each finished sample with a running
 * timestamp. consume accepts chunks of any length, because state, bytesRead and lastByteWasAC
 * carry a partial sync word, header or sample across calls. createTracks must run before consume,
 * which writes to output.
 */
package app.lyrical;

/** Reads an AC-4 elementary stream: one key-frame sample per sync frame. */
public final class Ac4Reader {
    private static final int FINDING_SYNC = 0;
    private static final int READING_HEADER = 1;
    private static final int READING_SAMPLE = 2;
    public final String language;
    public long timeUs;
    private final byte[] header = new byte[16];
    private int state;
    private int bytesRead;
    private boolean lastByteWasAC;
    private int sampleSize;
    private long sampleDurationUs;
    private Format format;
    private String formatId;
    private TrackOutput output;

    public Ac4Reader(String language) {
        this.language = language;
    }

    public void reset() {
        state = FINDING_SYNC;
        bytesRead = 0;
        lastByteWasAC = false;
    }

    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.formatId;
        output = extractorOutput.track(idGenerator.trackId, 1);
    }

    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (state == FINDING_SYNC) {
                int b = data.readUnsignedByte();
                // The sync pair can straddle two chunks, because lastByteWasAC survives between
                // calls.
                if (lastByteWasAC && (b == 0x40 || b == 0x41)) {
                    header[0] = (byte) 0xAC;
                    header[1] = (byte) b;
                    bytesRead = 2;
                    state = READING_HEADER;
                }
                lastByteWasAC = b == 0xAC;
            } else if (state == READING_HEADER) {
                int count = Math.min(data.bytesLeft(), 16 - bytesRead);
                data.readBytes(header, bytesRead, count);
                bytesRead += count;
                if (bytesRead == 16) {
                    parseHeader();
                    // The 16 header bytes belong to the frame, so they are sent as sample data,
                    // and bytesRead stays at 16 and counts toward sampleSize.
                    output.sampleData(new ParsableByteArray(header), 16);
                    state = READING_SAMPLE;
                }
            } else {
                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                output.sampleData(data, count);
                bytesRead += count;
                if (bytesRead == sampleSize) {
                    output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                    timeUs += sampleDurationUs;
                    state = FINDING_SYNC;
                    lastByteWasAC = false;
                }
            }
        }
    }

    private void parseHeader() {
        Ac4Util.FrameInfo info = Ac4Util.parseFrameInfo(header);
        if (format == null || info.sampleRate != format.sampleRate) {
            format = Format.createAudioSampleFormat(formatId, "audio/ac4", 2, info.sampleRate, language);
            output.format(format);
        }
        sampleSize = info.frameSize;
        // At 48000 Hz with 1920 samples, this gives 40000 µs per frame.
        sampleDurationUs = 1000000L * info.sampleCount / info.sampleRate;
    }
}
