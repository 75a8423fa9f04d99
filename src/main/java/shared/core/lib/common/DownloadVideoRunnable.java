/*
 * Handles the preview screen's download action. It marks the activity's request as a save without
 * sharing and derives the file name from the preview's video URL. It then either reports that the
 * file already exists or opens the download dialog.
 */
package shared.core.lib.common;

import android.widget.Toast;

import app.lyrical.AdLoader;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooPreviewActivity;

/** The preview's "download" button: saves the sample video to Download/MagicalVideo, unless it is there already. */
public class DownloadVideoRunnable implements Runnable {
    private final YL_BooPreviewActivity activity;

    public DownloadVideoRunnable(YL_BooPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flags and fileName are set on the activity before the check, so the dialog opened
        // below works with this save-only request and this name.
        activity.shareRequested = false;
        activity.saveOnly = true;
        activity.fileName = AdLoader.fileNameFromUrl(YL_BooPreviewActivity.getVideoUrl(activity));
        if (activity.isVideoDownloaded(activity.fileName)) {
            Toast.makeText(activity, "Video already downloaded", Toast.LENGTH_SHORT).show();
        } else {
            activity.showDownloadDialog();
        }
    }
}
