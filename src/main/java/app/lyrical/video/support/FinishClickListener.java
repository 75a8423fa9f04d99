/*
 * Routes a tap on the trimmer's Save control to VideoTrimmerView.onTrimRequested with the trimmer
 * given at construction; the listener keeps no other state.
 */
package app.lyrical.video.support;

import android.view.View;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's Save: trims the selection. */
public class FinishClickListener implements View.OnClickListener {
    private final VideoTrimmerView trimmer;

    public FinishClickListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        VideoTrimmerView.onTrimRequested(trimmer);
    }
}
