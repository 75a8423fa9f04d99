/*
 * Backs the grid with a list from the application's per-folder index. It starts with the bucket
 * that getShareUrl returns, and setFolder later swaps in another. A tap goes to photoItemListener,
 * which starts the crop. When the activity passes the crop result to handleActivityResult, a
 * successful crop's path is added to the shared selection, and the activity's chosen strip and
 * total counter are refreshed.
 */
package app.common.shared.util;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.R;

/** The Mbit picker's photo grid, first on the newest folder; a crop's result joins the selection. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {
    public PhotoItemListener photoItemListener;
    private final YL_MbitSelectPhotosActivity activity;
    private final YL_MbitMyApplication app = YL_MbitMyApplication.instance;
    private ArrayList photos;

    public PhotoGridAdapter(Activity activity) {
        this.activity = (YL_MbitSelectPhotosActivity) activity;
        photos = app.getPhotosInFolder(app.getShareUrl());
    }

    /**
     * Swaps the backing list and redraws every cell, because the old and new folders share no
     * positions.
     */
    public void setFolder(String bucketId) {
        photos = app.getPhotosInFolder(bucketId);
        notifyDataSetChanged();
    }

    /**
     * Only an OK result of REQUEST_CROP that carries a "cropUrl" extra gets past this check. For
     * example, a cancelled crop or a different request code returns before the selection changes.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PhotoItemListener.REQUEST_CROP || resultCode != Activity.RESULT_OK || data == null
                || data.getStringExtra("cropUrl") == null) {
            return;
        }
        app.addSelectedPhoto(new PhotoItem(data.getStringExtra("cropUrl")));
        activity.chosenAdapter.notifyDataSetChanged();
        // The counter shows the selection size after the add, e.g. 3 after the third successful
        // crop.
        activity.totalText.setText(String.valueOf(app.getSelectedPhotos().size()));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.mbitmaker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PhotoItem photo = (PhotoItem) photos.get(position);
        ImageLoader.with(activity).load(photo.path).into(holder.thumb);
        // The photo is captured at bind time, so the click acts on the item shown in this cell.
        holder.itemView.setOnClickListener(v -> photoItemListener.onPhotoClick(photo));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.photoThumb);
        }
    }
}
