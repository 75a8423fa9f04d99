/*
 * Callback for refreshing a preview and for stopping or starting playback.
 */
package app.lyrical.common.support;

public interface PlaybackListener {
    void refreshPreview();

    void stopPlayback();

    void startPlayback();
}
