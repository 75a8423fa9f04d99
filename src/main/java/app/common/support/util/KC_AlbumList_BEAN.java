package app.common.support.util;

/** One audio row of the folder scan: the file and its folder. */
public class KC_AlbumList_BEAN {
    public String path;
    public String folder;
}
