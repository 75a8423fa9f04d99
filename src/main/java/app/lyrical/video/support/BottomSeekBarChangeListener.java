package app.lyrical.video.support;

import android.widget.SeekBar;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's bottom progress bar, mirrored on the top one. */
public class BottomSeekBarChangeListener extends TopSeekBarChangeListener {
    public BottomSeekBarChangeListener(VideoTrimmerView trimmer) {
        super(trimmer);
    }

    @Override
    SeekBar other() {
        return VideoTrimmerView.getTopSeekBar(trimmer);
    }
}
