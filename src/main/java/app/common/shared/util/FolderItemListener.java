package app.common.shared.util;

import android.view.View;

import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.R;

/** A folder tap in the Mbit picker: its photos fill the grid, its name the header, and the folder panel closes. */
public class FolderItemListener {
    private final YL_MbitSelectPhotosActivity activity;

    public FolderItemListener(YL_MbitSelectPhotosActivity activity) {
        this.activity = activity;
    }

    public void onFolderSelected(String bucketId) {
        activity.photoAdapter.setFolder(bucketId);
        YL_MbitSelectPhotosActivity.buttonText.setText(((PhotoItem) YL_MbitMyApplication.instance.getPhotosInFolder(bucketId).get(0)).folderName);
        YL_MbitSelectPhotosActivity.folderLayout.setVisibility(View.GONE);
        YL_MbitSelectPhotosActivity.folderArrow.setImageResource(R.drawable.ic_down_arrow);
    }
}
