package shared.core.lib.common;

/** ExoPlayer-style adaptive track selection; a MediaPlayer source has one track, so none is chosen. */
public class AdaptiveSelection {
    public static class SelectionFactory {
        public SelectionFactory(BandwidthTracker bandwidthTracker) {
        }
    }
}
