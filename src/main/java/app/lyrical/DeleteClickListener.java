/*
 * Handles a tap on a row's delete button. It looks up the row's file path in the adapter list and,
 * if the file still exists, shows a custom non-cancelable dialog. The delete button in that dialog
 * is bound to a ConfirmDeleteListener that does the actual removal. The cancel button only
 * dismisses the dialog.
 */
package app.lyrical;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import mv.mvmaster.mvbit.R;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    /**
     * The index is captured when the row is bound and is used both for lookup here and for removal
     * later.
     */
    public final int position;

    public DeleteClickListener(VideoListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter adapter = this.adapter;
        Log.d("opopop", ((VideoItem) adapter.videos.get(this.position)).path);
        File file = new File(((VideoItem) adapter.videos.get(this.position)).path);
        // If the file is already gone, nothing happens: no dialog appears and the list is left
        // unchanged.
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.yl_mbit_dialog_delete_layout, null);
            builder.setView(dialogView);
            TextView deleteView = (TextView) dialogView.findViewById(R.id.tv_delete);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
            final AlertDialog dialog = builder.create();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and outside taps are ignored, so the dialog closes only through one of
            // its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            };
            deleteView.setOnClickListener(new ConfirmDeleteListener(this, dialog, file));
            cancelView.setOnClickListener(onClickListener);
        }
    }
}
