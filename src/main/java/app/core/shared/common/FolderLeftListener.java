/*
 * Fetches the bucket's photos from the application and gives them to the right panel, which
 * redraws. The selection itself is not changed.
 */
package app.core.shared.common;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooSelectPhotosActivity;

/** Opens a tapped folder in the picker's photo panel. */
public class FolderLeftListener {
    private final YL_BooSelectPhotosActivity activity;

    public FolderLeftListener(YL_BooSelectPhotosActivity activity) {
        this.activity = activity;
    }

    public void onFolderSelected(String bucketId) {
        activity.folderRightAdapter.setPhotos(activity.application.getPhotosInFolder(bucketId));
    }
}
