/*
 * Runs when the user confirms the delete dialog. It closes the dialog, deletes the file, shows a
 * toast and asks the media scanner to rescan the path, whose callback later refreshes the whole
 * list. It then removes the row from the shared adapter list at the position captured by the
 * DeleteClickListener.
 */
package app.lyrical;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final DeleteClickListener deleteClickListener;
    public final AlertDialog dialog;
    public final File file;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener, AlertDialog dialog, File file) {
        this.deleteClickListener = deleteClickListener;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        this.file.delete();
        Toast.makeText(this.deleteClickListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        // The rescan reports the removed path so the media store can drop it. DeleteScanListener
        // then posts a full notifyDataSetChanged to the UI thread.
        MediaScannerConnection.scanFile(this.deleteClickListener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new DeleteScanListener(this));
        // The int position removes by index. notifyItemRemoved animates the gap, and the range
        // change makes later rows rebind with their shifted indices.
        this.deleteClickListener.adapter.videos.remove(this.deleteClickListener.position);
        VideoListAdapter videoListAdapter = this.deleteClickListener.adapter;
        videoListAdapter.notifyItemRemoved(this.deleteClickListener.position);
        this.deleteClickListener.adapter.notifyItemRangeChanged(this.deleteClickListener.position, this.deleteClickListener.adapter.videos.size());
    }
}
