/*
 * Copies DVB subtitle PES payloads, unchanged, to one track per subtitle entry. startSegment arms
 * a packet only when its flags include the bit with value 4. appendSample then checks two header
 * bytes, 0x20 and then 0x00, and writes everything after them to every track. finishSegment closes
 * one sample with the packet's time and byte count. createTracks has to run first, because
 * trackOutputs holds nulls until then.
 */
package app.lyrical;

import java.util.Collections;
import java.util.List;

/**
 * Passes DVB subtitle packets through to one track output per subtitle stream.
 */
public final class PesSubtitleReader implements SubtitleSampleSink {

  public final List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos;
  public final TrackOutput[] trackOutputs;

  public boolean started;
  public int remainingSegments;
  public long presentationTimeUs;
  public int bytesWritten;

  public PesSubtitleReader(List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos) {
    this.subtitleInfos = subtitleInfos;
    trackOutputs = new TrackOutput[subtitleInfos.size()];
  }

  @Override
  public void reset() {
    started = false;
  }

  @Override
  public void startSegment(long pesTimeUs, int flags) {

    if ((flags & 4) == 0) {
      return;
    }
    this.started = true;
    this.presentationTimeUs = pesTimeUs;
    this.bytesWritten = 0;
    this.remainingSegments = 2;

  }

  @Override
  public void appendSample(ParsableByteArray data) {
    if (!started) {
      return;
    }
    // Both checks can run in one call: after the first byte matches, remainingSegments is 1 and
    // the second byte is read at once. If the data ends after the first byte, the second check
    // waits for the next call.
    if (remainingSegments == 2 && !checkHeader(data, 0x20)) {
      return;
    }
    if (remainingSegments == 1 && !checkHeader(data, 0x00)) {
      return;
    }
    int startBit = data.getPosition();
    int sampleBytes = data.bytesLeft();
    // Each track rewinds to the same start and reads the same sampleBytes.
    for (TrackOutput trackOutput : trackOutputs) {
      data.setPosition(startBit);
      trackOutput.sampleData(data, sampleBytes);
    }
    // Counted once per call, not once per track.
    bytesWritten += sampleBytes;
  }

  @Override
  public void finishSegment() {
    if (!started) {
      return;
    }
    for (TrackOutput trackOutput : trackOutputs) {
      trackOutput.sampleMetadata(presentationTimeUs, 0x1, bytesWritten, 0, null);
    }
    started = false;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator) {

    for (int i = 0; i < trackOutputs.length; i++) {
      TsPayloadReader.DvbSubtitleInfo subtitleInfo = subtitleInfos.get(i);
      trackIdGenerator.generateNewId();
      trackIdGenerator.maybeThrowUninitializedError();

      TrackOutput trackOutput = extractorOutput.track(trackIdGenerator.trackId, 0x03);
      trackIdGenerator.maybeThrowUninitializedError();
      trackOutput.format(Format.createImageSampleFormat(trackIdGenerator.formatId,
          "application/dvbsubs",
          null, -1, 0, Collections.singletonList(subtitleInfo.initializationData), subtitleInfo.language,
          null));
      trackOutputs[i] = trackOutput;

    }
  }

  // A header byte that does not match stops output until the next packet starts.
  public final boolean checkHeader(ParsableByteArray data, int expectedId) {
    // Empty data leaves started and the count unchanged, so the same header byte is checked on the
    // next call.
    if (data.bytesLeft() == 0) {
      return false;
    }
    if (data.readUnsignedByte() != expectedId) {
      started = false;
    }
    remainingSegments--;
    return started;
  }

}
