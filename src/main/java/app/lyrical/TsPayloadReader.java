/*
 * Groups two nested value types: a holder for a DVB subtitle's language, type and initialization
 * bytes, and a generator handing out sequential track ids with a string form for formats.
 */
package app.lyrical;

/** Value types of transport-stream payload readers. */
public interface TsPayloadReader {

    final class DvbSubtitleInfo {
        public final String language;
        public final int type;
        public final byte[] initializationData;

        public DvbSubtitleInfo(String language, int type, byte[] initializationData) {
            this.language = language;
            this.type = type;
            this.initializationData = initializationData;
        }
    }

    /** Gives track ids firstTrackId, firstTrackId + increment, ...; formatId is "program/id" or "id". */
    final class TrackIdGenerator {
        public static final int ID_UNSET = Integer.MIN_VALUE;
        private final String prefix;
        private final int firstTrackId;
        private final int trackIdIncrement;
        public int trackId = ID_UNSET;
        public String formatId;

        public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
            // Integer.MIN_VALUE as program number means no program, so the prefix is empty;
            // program 3 gives "3/".
            this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
        }

        public void generateNewId() {
            // The first call yields firstTrackId, later calls add the increment: with first 1 and
            // increment 256, ids run 1, 257, 513, and formatId becomes "3/257" under program 3.
            trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
            formatId = prefix + trackId;
        }

        /**
         * Readers of trackId or formatId call this first, since both are unset until generateNewId
         * has run once.
         */
        public void maybeThrowUninitializedError() {
            if (trackId == ID_UNSET) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }
}
