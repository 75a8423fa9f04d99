package app.lyrical.common.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Marks the theme hint ("9") seen, the key BaseUtils.readUserHint reads, and opens the tapped tab. */
public class TutorialListener {
    public final Activity activity;

    public TutorialListener(Activity activity) {
        this.activity = activity;
    }

    public void onTargetClick(View target) {
        activity.getSharedPreferences("LyricalPrefs", Context.MODE_PRIVATE).edit().putBoolean("hint_9", true).apply();
        target.performClick();
    }
}
