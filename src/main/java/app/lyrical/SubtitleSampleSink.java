package app.lyrical;

/** Takes the payload of one elementary stream, packet by packet. */
public interface SubtitleSampleSink {
    void reset();

    void startSegment(long pesTimeUs, int flags);

    void appendSample(ParsableByteArray data);

    void finishSegment();

    void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator);
}
