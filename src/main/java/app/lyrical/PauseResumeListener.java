/*
 * Two callbacks, one on pause and one on resume.
 */
package app.lyrical;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
