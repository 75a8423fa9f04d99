/*
 * Receives the result of loading a gallery image. On success it stores the bitmap in
 * FaceState.selectedBitmap, dismisses the task's progress dialog and starts
 * Face_new_ChooseStorageFaceActivity. On failure it dismisses the dialog and shows a toast.
 */
package app.lyrical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import mv.mvmaster.mvbit.FaceEdit.Face_new_ChooseActivity;
import mv.mvmaster.mvbit.FaceEdit.Face_new_ChooseStorageFaceActivity;

/** Takes the gallery photo as the face to position and opens the positioning screen. */
public class ChooseCallback extends CustomTarget<Bitmap> {
    private final Face_new_ChooseActivity.LoadImageTask task;

    public ChooseCallback(Face_new_ChooseActivity.LoadImageTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // Set before startActivity, so the bitmap is in place before the next screen is launched.
        FaceState.selectedBitmap = bitmap;
        task.progressDialog.dismiss();
        Context context = task.progressDialog.getContext();
        context.startActivity(new Intent(context, Face_new_ChooseStorageFaceActivity.class));
    }

    @Override
    public void onLoadFailed() {
        task.progressDialog.dismiss();
        Toast.makeText(task.progressDialog.getContext(), "Can't load this image", Toast.LENGTH_SHORT).show();
    }
}
