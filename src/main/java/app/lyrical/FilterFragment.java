/*
 * Builds a horizontal strip of square colour swatches, one per overlay, and on a tap passes that
 * colour resource to the photo editor activity. showFilter and hideFilter show or hide this
 * fragment with an open or close transition and record the state in filterShown. The strip is
 * created in code, with no layout file.
 */
package app.lyrical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

/** The colour overlays of the photo editor; the first choice removes the overlay. */
public class FilterFragment extends Fragment {
    /**
     * These are colour resource ids, not colour values; each is passed unchanged to
     * setFilterOverlay.
     */
    public static final int[] OVERLAYS = {android.R.color.transparent, android.R.color.holo_red_light, android.R.color.holo_orange_light,
            android.R.color.holo_green_light, android.R.color.holo_blue_light, android.R.color.holo_purple, android.R.color.black};
    public boolean filterShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        scroll.addView(row);
        // Converts 64dp to pixels, e.g. 128 px at density 2.0.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int overlay : OVERLAYS) {
            ImageView choice = new ImageView(getContext());
            // A transparent swatch would be invisible, so that choice shows dark grey instead.
            choice.setBackgroundResource(overlay == android.R.color.transparent ? android.R.color.darker_gray : overlay);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels and are not scaled by density.
            params.setMargins(8, 8, 8, 8);
            row.addView(choice, params);
            // The host must be the photo editor activity; with any other host the cast fails on a
            // tap, and requireActivity throws if the fragment is detached.
            choice.setOnClickListener(v -> ((YL_LyricalPhotoEditorActivity) requireActivity()).setFilterOverlay(overlay));
        }
        return scroll;
    }

    /**
     * commit runs later, so filterShown gives the requested state, which may not be on screen yet.
     */
    public void showFilter() {
        filterShown = true;
        // Uses the manager this fragment was added to, so it must be attached; commit throws if
        // the host's state has already been saved.
        getParentFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(this).commit();
    }

    public void hideFilter() {
        filterShown = false;
        getParentFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(this).commit();
    }
}
