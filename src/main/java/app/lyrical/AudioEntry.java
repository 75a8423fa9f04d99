package app.lyrical;

/**
 * The song a maker is working with: the path of its temporary mp3.
 */
public class AudioEntry {
    public String path;
}
