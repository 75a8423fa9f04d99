/*
 * Toggles play and pause when a finger lifts over the video. Every touch event is consumed, so
 * presses, drags and cancels never reach the view's own handlers, and only ACTION_UP triggers the
 * toggle.
 */
package app.lyrical.video.support;

import android.view.MotionEvent;
import android.view.View;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** A tap on the trimmer's video plays or pauses it. */
public class VideoTouchListener implements View.OnTouchListener {
    private final VideoTrimmerView trimmer;

    public VideoTouchListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            VideoTrimmerView.onPlayPauseClicked(trimmer);
        }
        return true;
    }
}
