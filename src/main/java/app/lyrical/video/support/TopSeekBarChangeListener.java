package app.lyrical.video.support;

import android.widget.SeekBar;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's top progress bar: mirrored on the bottom one; a drag pauses and then seeks in the selection. */
public class TopSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    protected final VideoTrimmerView trimmer;

    public TopSeekBarChangeListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    SeekBar other() {
        return VideoTrimmerView.getBottomSeekBar(trimmer);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        other().setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoTrimmerView.onSeekBarStartTracking(trimmer, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trimmer.seekVideo(trimmer.startTime + seekBar.getProgress());
    }
}
