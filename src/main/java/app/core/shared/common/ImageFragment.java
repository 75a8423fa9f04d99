package app.core.shared.common;

import java.util.ArrayList;

/** The image tab: the messenger's status images. */
public class ImageFragment extends MediaListFragment {
    @Override
    protected ArrayList<MediaItem> loadItems() {
        return statusItems(".jpg", ".png");
    }

    @Override
    protected boolean canSave() {
        return true;
    }
}
