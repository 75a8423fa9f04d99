/*
 * Checks three media readers by feeding them hand-built bytes and recording what they emit. Output
 * hands out a fresh Track for each track() call and logs its packed id, while each Track keeps the
 * formats, sample metadata and sample bytes it receives. The AC-4 read test has to sniff, rewind
 * the peek position, init and only then read. The DVB test drives PesSubtitleReader through start,
 * append and finish calls, and the last test checks time lookups in SubtitleCues.
 */
package app.lyrical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** AC-4 stream sniffing and reading, DVB subtitle packets and cue lookup. */
public class MediaReadersTest {

    /** Collects what a reader gives one track. */
    static final class Track implements TrackOutput {
        final List<Format> formats = new ArrayList<>();
        /**
         * Each entry is {timeUs, flags, size} widened to long, so a whole sample can be checked
         * with one assertArrayEquals.
         */
        final List<long[]> samples = new ArrayList<>();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public void format(Format format) {
            formats.add(format);
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            // Copies exactly length bytes out of the reader's buffer, so bytes ends up holding
            // every sample payload back to back.
            byte[] b = new byte[length];
            data.readBytes(b, 0, length);
            bytes.write(b, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            samples.add(new long[] {timeUs, flags, size});
        }
    }

    static final class Output implements ExtractorOutput {
        final List<Track> tracks = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        SeekIndex seekMap;
        boolean ended;

        @Override
        public TrackOutput track(int id, int type) {
            // Packs id and type into one number so that one list check covers both; for example,
            // id 12 with type 3 gives 123.
            ids.add(id * 10 + type);
            Track track = new Track();
            tracks.add(track);
            return track;
        }

        @Override
        public void endTracks() {
            ended = true;
        }

        @Override
        public void seekMap(SeekIndex seekMap) {
            this.seekMap = seekMap;
        }
    }

    /** An ID3 tag, five 64-byte AC-4 frames (48 kHz, 1920 samples) and one 66-byte frame with CRC. */
    static byte[] ac4Stream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A ten-byte ID3v2 header whose last size byte says that five body bytes follow, 15 bytes
        // in all, which is why the read test skips exactly 15.
        out.write(new byte[] {0x49, 0x44, 0x33, 4, 0, 0, 0, 0, 0, 5, 1, 2, 3, 4, 5}, 0, 15);
        for (int i = 0; i < 6; i++) {
            boolean crc = i == 5;
            byte[] frame = new byte[crc ? 66 : 64];
            // Sync byte 0xAC is followed by 0x40, or by 0x41 for the CRC frame; the size 60 in
            // bytes 2 and 3 plus these four bytes gives 64, and the CRC adds two more for 66.
            frame[0] = (byte) 0xAC;
            frame[1] = (byte) (crc ? 0x41 : 0x40);
            frame[3] = 60;
            // Worked for i = 1: (1*4+1)*16+2 = 82, and shifting left by 6 gives 5248 = 0x001480,
            // which is written big-endian into bytes 4 to 6.
            int bits = ((i * 2 * 2 + 1) * 16 + 2) << 6; // version 0, sequence i, no wait, 48 kHz, rate index 2
            frame[4] = (byte) (bits >> 16);
            frame[5] = (byte) (bits >> 8);
            frame[6] = (byte) bits;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    @Test
    public void sniffFindsAc4FramesAfterId3TagOnly() throws Exception {
        assertTrue(new Ac4Extractor().sniff(new InputSource(new ByteArrayInputStream(ac4Stream()))));
        assertFalse(new Ac4Extractor().sniff(new InputSource(new ByteArrayInputStream(new byte[20000]))));
    }

    @Test
    public void readGivesOneTimedSamplePerSyncFrame() throws Exception {
        byte[] stream = ac4Stream();
        InputSource input = new InputSource(new ByteArrayInputStream(stream));
        Ac4Extractor extractor = new Ac4Extractor();
        assertTrue(extractor.sniff(input));
        // Rewinds the peek position to 0 after sniffing, so reading starts at the first byte, with
        // the ID3 tag included.
        input.peekPosition = 0;
        Output output = new Output();
        extractor.init(output);
        assertTrue(output.ended);
        assertFalse(output.seekMap.isSeekable());
        assertEquals(Collections.singletonList(1), output.ids);
        TimestampHolder holder = new TimestampHolder();
        while (extractor.read(input, holder) == 0) {
        }
        Track track = output.tracks.get(0);
        assertEquals(1, track.formats.size());
        assertEquals("audio/ac4", track.formats.get(0).sampleMimeType);
        assertEquals(48000, track.formats.get(0).sampleRate);
        assertEquals(6, track.samples.size());
        // 1920 samples at 48 kHz last 40,000 µs, so frame 1 starts at 40000 and frame 5 at 5 ×
        // 40000 = 200000.
        assertArrayEquals(new long[] {40000, 1, 64}, track.samples.get(1));
        assertArrayEquals(new long[] {200000, 1, 66}, track.samples.get(5));
        // Every frame is passed on whole, header and CRC included; only the 15 ID3 bytes are left
        // out.
        assertArrayEquals(Arrays.copyOfRange(stream, 15, stream.length), track.bytes.toByteArray());
    }

    @Test
    public void dvbPacketsGoToEveryTrackOnlyAfterTheirHeaderBytes() {
        byte[] init = {9, 8};
        PesSubtitleReader reader = new PesSubtitleReader(Arrays.asList(
                new TsPayloadReader.DvbSubtitleInfo("deu", 16, init), new TsPayloadReader.DvbSubtitleInfo("eng", 16, init)));
        Output output = new Output();
        // With these arguments the two tracks get ids 10 and 12, both of type 3, so the packed ids
        // are 103 and 123 and the second format id is 1/12.
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(1, 10, 2));
        assertEquals(Arrays.asList(103, 123), output.ids);
        Format format = output.tracks.get(1).formats.get(0);
        assertEquals("1/12", format.id);
        assertEquals("application/dvbsubs", format.sampleMimeType);
        assertEquals("eng", format.language);
        assertArrayEquals(init, format.initializationData.get(0));

        // The leading bytes 0x20 and 0x00 are not sample data: only 1 and 2, plus the 3 from the
        // next append, reach the tracks, as one 3-byte sample at time 1000 with flag 1.
        reader.startSegment(1000, 4);
        reader.appendSample(new ParsableByteArray(new byte[] {0x20, 0x00, 1, 2}));
        reader.appendSample(new ParsableByteArray(new byte[] {3}));
        reader.finishSegment();
        // The segment at 2000 is never finished before the next one starts, and the segment at
        // 3000 begins with 0x21 rather than 0x20; neither adds bytes or a sample.
        reader.startSegment(2000, 0);
        reader.appendSample(new ParsableByteArray(new byte[] {0x20, 0x00, 7}));
        reader.startSegment(3000, 4);
        reader.appendSample(new ParsableByteArray(new byte[] {0x21, 0x00, 7}));
        reader.finishSegment();
        for (Track track : output.tracks) {
            assertArrayEquals(new byte[] {1, 2, 3}, track.bytes.toByteArray());
            assertEquals(1, track.samples.size());
            assertArrayEquals(new long[] {1000, 1, 3}, track.samples.get(0));
        }
    }

    @Test
    public void cueShownIsTheLastStartedOne() {
        Cue a = new Cue("a");
        Cue b = new Cue("b");
        SubtitleCues cues = new SubtitleCues(new Cue[] {a, Cue.EMPTY, b}, new long[] {0, 2, 5});
        // The times are 0, 2 and 5: the next event after 2 is at index 2 and the next after -1 is
        // at index 0, while after 5 there is none, shown as -1.
        assertEquals(2, cues.getNextEventTimeIndex(2));
        assertEquals(0, cues.getNextEventTimeIndex(-1));
        assertEquals(-1, cues.getNextEventTimeIndex(5));
        // getCues gives the cue that last started at or before the given time: a at 1, the empty
        // cue at 3 as an empty list, b at 5, and nothing before 0.
        assertEquals(Collections.singletonList(a), cues.getCues(1));
        assertEquals(Collections.emptyList(), cues.getCues(3));
        assertEquals(Collections.singletonList(b), cues.getCues(5));
        assertEquals(Collections.emptyList(), cues.getCues(-1));
    }
}
