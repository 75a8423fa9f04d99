/*
 * Routes a tap on the play icon to VideoTrimmerView.onPlayPauseClicked for the trimmer given at
 * construction, the same toggle that VideoTouchListener uses for a tap on the video.
 */
package app.lyrical.video.support;

import android.view.View;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's play icon: play or pause. */
public class PlayIconClickListener implements View.OnClickListener {
    private final VideoTrimmerView trimmer;

    public PlayIconClickListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        VideoTrimmerView.onPlayPauseClicked(trimmer);
    }
}
