package app.lyrical;

/** The chosen song's lyrics, one line per line, for the lyrical video editor. */
public class LyricsHolder {
    public static String lyrics;
}
