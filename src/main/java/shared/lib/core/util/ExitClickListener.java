package shared.lib.core.util;

import android.view.View;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;

/** Exit dialog "Exit": closes the dialog and leaves the app. */
public class ExitClickListener implements View.OnClickListener {
    private final YL_MbitDrawerActivity activity;

    public ExitClickListener(YL_MbitDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
