package app.lyrical.video.support;

import android.view.MotionEvent;
import android.view.View;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Keeps touches off the trimmer's top progress bar, which only shows the position. */
public class TopSeekBarTouchListener implements View.OnTouchListener {
    public TopSeekBarTouchListener(VideoTrimmerView trimmer) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
