/*
 * Removes the photo at the given adapter position from the application's selection, then redraws
 * the strip and rewrites the total. Both updates read the shortened list, e.g. a count of 4
 * becomes 3.
 */
package app.core.shared.common;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooSelectPhotosActivity;

/** Takes a photo out of the selection. */
public class ChooseListener {
    private final YL_BooSelectPhotosActivity activity;

    public ChooseListener(YL_BooSelectPhotosActivity activity) {
        this.activity = activity;
    }

    public void onRemove(int position) {
        activity.application.removeSelectedPhoto(position);
        activity.chooseAdapter.notifyDataSetChanged();
        activity.txtTotal.setText(String.valueOf(activity.application.getSelectedPhotos().size()));
    }
}
