package shared.core.lib.common;

/** ExoPlayer-style container extractors; MediaPlayer reads the container itself. */
public class ExtractorFactory {
}
