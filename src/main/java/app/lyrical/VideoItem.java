package app.lyrical;

/** A finished video as the creations lists show it. */
public class VideoItem {
    public String path;
    public String title;
    public long dateTaken;
    public long duration;
}
