/*
 * Callbacks a media view makes: touches, video end, and JSON metadata.
 */
package app.lyrical;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface MediaViewListener {
    void onTouchEvent(MotionEvent event);

    void onVideoEnded();

    JSONObject getMetadata();
}
