package app.lyrical.video.support;

/** Told when the trimmer starts and ends a trim, or is cancelled. */
public interface OnTrimVideoListener {
    void onStartTrim();

    void onFinishTrim(String path);

    void onCancel();
}
