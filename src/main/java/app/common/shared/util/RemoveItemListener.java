/*
 * Keeps the picker's selection, counter and Done buttons in step after a removal. The photo leaves
 * the application's list by position, the total is rewritten, and showDoneState redraws the strip.
 * ClearClickListener also calls showDoneState after clearing.
 */
package app.common.shared.util;

import android.view.View;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;

/** Removes one chosen photo from the Mbit picker's selection. */
public class RemoveItemListener {
    private final YL_MbitSelectPhotosActivity activity;

    public RemoveItemListener(YL_MbitSelectPhotosActivity activity) {
        this.activity = activity;
    }

    public void onRemove(int position) {
        YL_MbitMyApplication.instance.removeSelectedPhoto(position);
        activity.totalText.setText(String.valueOf(YL_MbitMyApplication.instance.getSelectedPhotos().size()));
        showDoneState(activity);
    }

    /** Refreshes the strip; Done shows only at the required count, as after a crop. */
    static void showDoneState(YL_MbitSelectPhotosActivity activity) {
        activity.chosenAdapter.notifyDataSetChanged();
        // Done is enabled only on an exact match. For example, with getPhotoCount() 5 it shows at
        // 5 selected, and at 4 the disabled icon shows instead.
        boolean full = YL_MbitMyApplication.instance.getSelectedPhotos().size() == YL_MbitMyApplication.instance.getPhotoCount();
        YL_MbitSelectPhotosActivity.divider.setVisibility(full ? View.VISIBLE : View.GONE);
        // Exactly one of doneImage and doneImageDisabled is visible at a time, and the divider
        // follows the enabled one.
        YL_MbitSelectPhotosActivity.doneImage.setVisibility(full ? View.VISIBLE : View.GONE);
        YL_MbitSelectPhotosActivity.doneImageDisabled.setVisibility(full ? View.GONE : View.VISIBLE);
    }
}
