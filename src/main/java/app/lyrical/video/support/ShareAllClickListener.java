/*
 * Trims the trimmer's selection and stores the result in the share screen's static videoFile. It
 * then opens the system chooser with an ACTION_SEND intent that carries the file as a content URI,
 * plus a text line that includes this app's package name.
 */
package app.lyrical.video.support;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** The trimmer's share-to-any-app button: trims the selection and offers it in the chooser. */
public class ShareAllClickListener implements View.OnClickListener {
    private final VideoTrimmerView trimmer;

    public ShareAllClickListener(VideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        String trimmed = trimmer.trimVideo();
        // A null path from trimVideo is taken as too short a selection, so the toast is shown and
        // nothing is shared.
        if (trimmed == null) {
            Toast.makeText(trimmer.context, "Select at least 5 seconds", Toast.LENGTH_SHORT).show();
            return;
        }
        YL_Mbit_ActivityShare.videoFile = new File(trimmed);
        // FileProvider turns the file into a content URI under the given authority, because
        // receiving apps cannot read a raw file path.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(trimmer.context, "mv.mvmaster.mvbit.fileprovider", YL_Mbit_ActivityShare.videoFile))
                .putExtra(Intent.EXTRA_TEXT, "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + trimmer.context.getPackageName());
        trimmer.context.startActivity(Intent.createChooser(intent, "Share Video"));
    }
}
