/*
 * Clears through the activity and redraws the strip. Unlike ChooseListener, it does not rewrite
 * the total counter.
 */
package app.core.shared.common;

import android.view.View;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooSelectPhotosActivity;

/** Empties the selection. */
public class ClearListener implements View.OnClickListener {
    private final YL_BooSelectPhotosActivity activity;

    public ClearListener(YL_BooSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearSelection();
        activity.chooseAdapter.notifyDataSetChanged();
    }
}
