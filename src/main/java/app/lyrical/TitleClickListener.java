package app.lyrical;

import android.view.View;

import mv.mvmaster.mvbit.magiclyricalvideo.Newgallary.YL_MagicImagePickerActivity;

/** A tap on the title goes back from the photo grid to the album grid. */
public class TitleClickListener implements View.OnClickListener {
    private final YL_MagicImagePickerActivity activity;

    public TitleClickListener(YL_MagicImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pictureFragment != null && activity.pictureFragment.isVisible()) {
            activity.onClick(activity.backButton);
        }
    }
}
