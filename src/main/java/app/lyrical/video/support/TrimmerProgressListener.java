/*
 * Forwards each playback position, in milliseconds, to VideoTrimmerView.onProgressUpdate with the
 * trimmer it was built with; because the field is public, that trimmer can be swapped later.
 */
package app.lyrical.video.support;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Moves the trimmer's progress bars with the playback position. */
public class TrimmerProgressListener implements ProgressListener {
    public VideoTrimmerView trimmerView;

    public TrimmerProgressListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onProgress(int positionMs) {
        VideoTrimmerView.onProgressUpdate(trimmerView, positionMs);
    }
}
