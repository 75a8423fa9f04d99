package shared.core.lib.common;

/** ExoPlayer-style bandwidth meter handed to the track chooser; MediaPlayer picks its own rate. */
public class BandwidthTracker {
}
