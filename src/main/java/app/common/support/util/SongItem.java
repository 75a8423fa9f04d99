package app.common.support.util;

/** A song file of the device. */
public class SongItem {
    public String title;
    public String path;

    public SongItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
