package app.lyrical.video.support;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Keeps touches off the trimmer's bottom progress bar. */
public class BottomSeekBarTouchListener extends TopSeekBarTouchListener {
    public BottomSeekBarTouchListener(VideoTrimmerView trimmer) {
        super(trimmer);
    }
}
