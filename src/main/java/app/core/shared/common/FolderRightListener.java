/*
 * Checks the selection size against the application's required count, then starts the crop
 * activity with a one-photo list. A lifecycle observer registered just before the launch refreshes
 * the chosen strip when the picker comes back.
 */
package app.core.shared.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;

import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooActivityCrop;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooSelectPhotosActivity;

/** Crops a tapped photo into the selection while the selection is not full; the strip shows it on return. */
public class FolderRightListener {
    private final YL_BooSelectPhotosActivity activity;

    public FolderRightListener(YL_BooSelectPhotosActivity activity) {
        this.activity = activity;
    }

    public void onPhotoSelected(PhotoItem photo) {
        int count = activity.application.getPhotoCount();
        // At the limit the tap is refused. For example, with a count of 5 the sixth tap only shows
        // "Select Only 5 Images".
        if (activity.application.getSelectedPhotos().size() >= count) {
            Toast.makeText(activity, "Select Only " + count + " Images", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<PhotoItem> images = new ArrayList<>();
        images.add(photo);
        Bundle bundle = new Bundle();
        // The photo list is nested in a Bundle, and the Bundle goes into the intent under the same
        // "IMAGE" key.
        bundle.putParcelableArrayList("IMAGE", images);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            private boolean paused;

            @Override
            public void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
                // A pause must be seen first, so that the resume ending the crop, and not an
                // earlier one, triggers the refresh. The observer then removes itself, so it fires
                // only once.
                paused |= event == Lifecycle.Event.ON_PAUSE;
                if (paused && event == Lifecycle.Event.ON_RESUME) {
                    source.getLifecycle().removeObserver(this);
                    activity.chooseAdapter.notifyDataSetChanged();
                }
            }
        });
        // Request code 23 is fixed, and the result intent is not read here.
        activity.startActivityForResult(new Intent(activity, YL_BooActivityCrop.class).putExtra("IMAGE", bundle), 23);
    }
}
