/*
 * Clears the selection through the activity, then calls RemoveItemListener.showDoneState to redraw
 * the strip and set Done's visibility from the new, empty count.
 */
package app.common.shared.util;

import android.view.View;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;

/** The Mbit picker's Clear button: empties the selection. */
public class ClearClickListener implements View.OnClickListener {
    private final YL_MbitSelectPhotosActivity activity;

    public ClearClickListener(YL_MbitSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        RemoveItemListener.showDoneState(activity);
    }
}
