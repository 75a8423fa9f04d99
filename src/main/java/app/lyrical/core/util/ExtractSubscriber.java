/*
 * Turns the extraction exit code into the next step of the face activity. Success codes start
 * createVideo, and any other code takes the same path as a thrown error.
 */
package app.lyrical.core.util;

import android.widget.Toast;

import mv.mvmaster.mvbit.FaceEdit.Face_new_CreateActivity;

/** Starts the render once the style archive is unpacked; a failed unpack is told and leaves. */
public class ExtractSubscriber implements AsyncSource.Observer {
    private final Face_new_CreateActivity activity;

    public ExtractSubscriber(Face_new_CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        // The value must be the Integer exit code, or this cast throws.
        int rc = (Integer) value;
        // 0 and 1 both count as success; in 7-Zip's codes, 1 is a warning.
        if (rc == 0 || rc == 1) {
            // No render starts when the activity is closing or already has an output path.
            if (!activity.isFinishing() && activity.outputVideoPath == null) {
                activity.createVideo();
            }
        } else {
            // Sent through onError, so the user sees the same message and the activity closes.
            onError(new Exception("7z rc=" + rc));
        }
    }

    @Override
    public void onError(Throwable error) {
        Toast.makeText(activity, "Can't open this style. Download again", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
