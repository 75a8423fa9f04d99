/*
 * Lists one row per entry of the application's bucketIds and reads each folder's photos through
 * getPhotosInFolder when the row is bound. The folder's first photo supplies both the label and
 * the thumbnail. A row tap hands the bucket id to folderItemListener, which must be set
 * beforehand.
 */
package app.common.shared.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

/** The Mbit picker's folder list: each photo folder of the app's index with its name and newest photo. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    public FolderItemListener folderItemListener;
    private final Activity activity;
    /**
     * Captured once, when the adapter is built, so the application singleton must already exist at
     * that point.
     */
    private final YL_MbitMyApplication app = YL_MbitMyApplication.instance;

    public FolderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.mbitmaker_item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String bucketId = (String) app.bucketIds.get(position);
        // Index 0 serves as both the folder's cover and its name source, so each listed bucket
        // needs at least one photo.
        PhotoItem first = (PhotoItem) app.getPhotosInFolder(bucketId).get(0);
        holder.name.setText(first.folderName);
        ImageLoader.with(activity).load(first.path).into(holder.thumb);
        holder.itemView.setOnClickListener(v -> folderItemListener.onFolderSelected(bucketId));
    }

    @Override
    public int getItemCount() {
        // While bucketIds is still null the list shows zero rows instead of failing.
        return app.bucketIds == null ? 0 : app.bucketIds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.folderThumb);
            name = view.findViewById(R.id.folderName);
        }
    }
}
