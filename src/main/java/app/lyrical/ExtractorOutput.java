/*
 * Collects an extractor's tracks, the end of track listing, and its seek map.
 */
package app.lyrical;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekIndex seekMap);
}
