package shared.core.lib.common;

/** A listener argument type of PlayerApi.Listener; the MediaPlayer-based player reports none. */
public class MediaTimeline {
}
