package app.lyrical;

/** The lyrics of the chosen song, one line per page of the lyrical video. */
public class LyricsHolder {
    public static String lyrics;
}
