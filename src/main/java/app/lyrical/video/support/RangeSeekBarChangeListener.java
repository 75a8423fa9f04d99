/*
 * Connects the timeline's range bar to the trimmer. When a thumb drag starts, the video is paused
 * and VideoTrimmerView.resetToStart is called. Each move passes the thumb index and value to
 * VideoTrimmerView.onRangeChanged. Creation and drag end are ignored.
 */
package app.lyrical.video.support;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;
import mv.mvmaster.mvbit.iknow.android.widget.RangeSeekBarView;

/** Moving a timeline thumb pauses the trimmer's video and moves the selection. */
public class RangeSeekBarChangeListener implements RangeSeekBarView.OnRangeSeekBarListener {
    private final VideoTrimmerView trimmer;

    public RangeSeekBarChangeListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onCreate(RangeSeekBarView view, int index, float value) {
    }

    @Override
    public void onSeek(RangeSeekBarView view, int index, float value) {
        VideoTrimmerView.onRangeChanged(trimmer, index, value);
    }

    @Override
    public void onSeekStart(RangeSeekBarView view, int index, float value) {
        trimmer.pauseVideo();
        VideoTrimmerView.resetToStart(trimmer);
    }

    @Override
    public void onSeekStop(RangeSeekBarView view, int index, float value) {
    }
}
