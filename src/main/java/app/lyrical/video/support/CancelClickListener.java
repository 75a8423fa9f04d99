package app.lyrical.video.support;

import android.app.Activity;
import android.view.View;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's Cancel: tells its listener, or closes the screen when it has none. */
public class CancelClickListener implements View.OnClickListener {
    private final VideoTrimmerView trimmer;

    public CancelClickListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        if (trimmer.trimListener != null) {
            trimmer.trimListener.onCancel();
        } else {
            ((Activity) trimmer.context).finish();
        }
    }
}
