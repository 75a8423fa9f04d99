/*
 * Handles the exit dialog's cancel button by passing the activity and the dialog's view to
 * YL_MbitDrawerActivity.dismissExitDialog.
 */
package shared.lib.core.util;

import android.view.View;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;

/** Exit dialog "Cancel": shrinks the dialog's view, then dismisses it. */
public class CancelClickListener implements View.OnClickListener {
    private final YL_MbitDrawerActivity activity;
    /**
     * The dialog's own view is what the helper works on, not the button that was clicked.
     */
    private final View dialogView;

    public CancelClickListener(YL_MbitDrawerActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        YL_MbitDrawerActivity.dismissExitDialog(activity, dialogView);
    }
}
