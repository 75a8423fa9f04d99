/*
 * Once the MediaPlayer finishes preparing, passes the trimmer and that prepared player to
 * VideoTrimmerView.onVideoPrepared; this is the first point at which the player can start or
 * report its duration.
 */
package app.lyrical.video.support;

import android.media.MediaPlayer;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Sets the trimmer up once its video is prepared. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoTrimmerView trimmer;

    public VideoPreparedListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoTrimmerView.onVideoPrepared(trimmer, mp);
    }
}
