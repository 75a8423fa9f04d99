/*
 * When the MediaPlayer reaches the end of its media, hands the trimmer to
 * VideoTrimmerView.onVideoCompleted; the player argument itself is not used.
 */
package app.lyrical.video.support;

import android.media.MediaPlayer;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Rewinds the trimmer when its video ends. */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoTrimmerView trimmer;

    public VideoCompletionListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoTrimmerView.onVideoCompleted(trimmer);
    }
}
