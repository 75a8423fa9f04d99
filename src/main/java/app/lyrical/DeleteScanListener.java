/*
 * Receives the media scanner's completion for a deleted file and hands the list refresh to the
 * activity's UI thread.
 */
package app.lyrical;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ConfirmDeleteListener confirmDeleteListener;

    public DeleteScanListener(ConfirmDeleteListener confirmDeleteListener) {
        this.confirmDeleteListener = confirmDeleteListener;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", "delete");
        // The scan callback can arrive off the main thread, and adapter notifications must run on
        // the UI thread, so the work is posted there.
        this.confirmDeleteListener.deleteClickListener.adapter.activity.runOnUiThread(new DeleteRefreshTask(this));
    }
}
