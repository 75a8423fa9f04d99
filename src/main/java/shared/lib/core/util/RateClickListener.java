package shared.lib.core.util;

import android.view.View;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;

/** Exit dialog "Rate": opens the store listing and closes the dialog. */
public class RateClickListener implements View.OnClickListener {
    private final YL_MbitDrawerActivity activity;

    public RateClickListener(YL_MbitDrawerActivity activity, View dialogView) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        YL_MbitDrawerActivity.rateApp(activity);
        activity.exitDialog.dismiss();
    }
}
