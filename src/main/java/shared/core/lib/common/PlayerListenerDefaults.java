package shared.core.lib.common;

/** The default bodies of PlayerApi.Listener's methods, for overrides that call them. */
public class PlayerListenerDefaults {
    public static void onSuppressionReasonChanged(PlayerApi.Listener listener, int reason) {
    }

    public static void onTimelineChanged(PlayerApi.Listener listener, MediaTimeline timeline, int reason) {
        listener.onTimelineChanged(timeline, null, reason);
    }

    public static void onIsPlayingChanged(PlayerApi.Listener listener, boolean isPlaying) {
    }
}
