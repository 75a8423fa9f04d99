/*
 * Each instance keeps one list position; a tap sets the edit screen's static mainTypeface to the
 * font at that position and asks the activity to refresh its preview.
 */
package app.lyrical.common.support;

import android.view.View;

import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoEditActivity;

/** A tap on a font sample makes it the lyric font and restarts the preview. */
public class FontClickListener implements View.OnClickListener {
    public final YL_LyricalVideoEditActivity.FontListAdapter adapter;
    public final int position;

    public FontClickListener(YL_LyricalVideoEditActivity.FontListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be the edit activity; any other context fails this cast.
        YL_LyricalVideoEditActivity activity = (YL_LyricalVideoEditActivity) adapter.context;
        YL_LyricalVideoEditActivity.mainTypeface = activity.fontList.get(position);
        activity.refreshPreview();
    }
}
