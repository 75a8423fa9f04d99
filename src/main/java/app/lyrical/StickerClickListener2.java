/*
 * On a tap, hides the photo editor's view flipper and calls updateToolColors with 5.
 */
package app.lyrical;

import android.view.View;

import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

/** A tap on the photo closes the tool panel. */
public class StickerClickListener2 implements View.OnClickListener {
    public final YL_LyricalPhotoEditorActivity activity;

    public StickerClickListener2(YL_LyricalPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE also frees the flipper's layout space, unlike INVISIBLE.
        activity.viewFlipper.setVisibility(View.GONE);
        activity.updateToolColors(5);
    }
}
