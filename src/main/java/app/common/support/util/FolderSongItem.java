package app.common.support.util;

/** A song file and the folder it lies in. */
public class FolderSongItem {
    public String folder;
    public String path;

    public FolderSongItem(String folder, String path) {
        this.folder = folder;
        this.path = path;
    }
}
