/*
 * Gives the grid the shared static savedStatuses list instead of scanning folders, and turns off
 * the viewer's save option for these items. While its view exists, it records itself in
 * activeFragment.
 */
package app.core.shared.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** The download tab: the saved statuses, which the saver and the viewer keep in savedStatuses. */
public class DownloadFragment extends MediaListFragment {
    public static ArrayList<MediaItem> savedStatuses = new ArrayList<>();
    public static DownloadFragment activeFragment;

    @Override
    protected ArrayList<MediaItem> loadItems() {
        // Returns the shared list itself, so the adapter sees later additions once notifyChanged
        // runs.
        return savedStatuses;
    }

    @Override
    protected boolean canSave() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activeFragment = this;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pointer only if no newer instance has replaced it.
        if (activeFragment == this) {
            activeFragment = null;
        }
    }
}
