package app.lyrical;

import java.util.ArrayList;

/** The photos of one gallery folder. */
public class AlbumItem {
    public String name;
    public ArrayList<PhotoItem> images = new ArrayList<>();
}
