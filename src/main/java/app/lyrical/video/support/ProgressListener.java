package app.lyrical.video.support;

/** The trimmer's playback position reports. */
public interface ProgressListener {
    void onProgress(int positionMs);
}
