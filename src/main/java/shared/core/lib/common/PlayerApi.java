/*
 * Declares the playback state codes and the listener that players notify. Every listener method
 * defaults to doing nothing except the two-argument onTimelineChanged, which forwards through
 * PlayerListenerDefaults to the three-argument form with a null manifest. An implementation can
 * therefore override either form.
 */
package shared.core.lib.common;

/** The player's states and its listener (ExoPlayer's Player and EventListener). */
public interface PlayerApi {
    /**
     * VideoPlayer passes these codes as the playbackState argument of onPlayerStateChanged.
     */
    int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    interface Listener {
        default void onSuppressionReasonChanged(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParams playbackParameters) {
        }

        default void onTimelineChanged(MediaTimeline timeline, int reason) {
            PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
        }

        default void onTimelineChanged(MediaTimeline timeline, Object manifest, int reason) {
        }

        default void onPlayerError(PlayerError error) {
        }

        default void onTracksChanged(TrackGroupList trackGroups, TrackSelectionList trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        /**
         * VideoPlayer passes the playWhenReady value held when the state changed, not the value at
         * delivery.
         */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onShuffleModeChanged(boolean shuffleModeEnabled) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onSeekProcessed() {
        }
    }
}
