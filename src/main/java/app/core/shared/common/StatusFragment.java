package app.core.shared.common;

import java.util.ArrayList;

/** The status tab: the messenger's status videos. */
public class StatusFragment extends MediaListFragment {
    @Override
    protected ArrayList<MediaItem> loadItems() {
        return statusItems(".mp4");
    }

    @Override
    protected boolean canSave() {
        return true;
    }
}
