package app.common.shared.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.magicactivity.New_MbitMakerActivity;
import mv.mvmaster.mvbit.Mbit.magiccrop.YL_MbitActivityCrop;

/** A photo tap in the Mbit picker opens the crop screen; each crop of a picker visit gets its own index, so its own file. */
public class PhotoItemListener {
    public static final int REQUEST_CROP = 304;
    private final Activity activity;
    private int cropCount;

    public PhotoItemListener(Activity activity) {
        this.activity = activity;
    }

    public void onPhotoClick(PhotoItem photo) {
        New_MbitMakerActivity.selectedPosition = cropCount++;
        activity.startActivityForResult(new Intent(activity, YL_MbitActivityCrop.class).putExtra("mUrl", Uri.parse(photo.path)), REQUEST_CROP);
    }
}
