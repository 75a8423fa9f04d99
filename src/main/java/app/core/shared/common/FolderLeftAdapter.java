/*
 * Lists one row per bucket id in the application's index, each labelled with the folder name and
 * thumbnail of that folder's first photo. A tap passes the bucket id to listener, which loads that
 * folder into the right-hand panel.
 */
package app.core.shared.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lyrical.AlbumAdapter;
import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

/** The photo folders the application indexed; a tap opens the folder. */
public class FolderLeftAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public FolderLeftListener listener;
    private final Context context;
    private final YL_MbitMyApplication app = YL_MbitMyApplication.instance;

    public FolderLeftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.Holder holder, int position) {
        String bucketId = (String) app.bucketIds.get(position);
        // Index 0 serves as both cover and label, so each listed bucket needs at least one photo.
        PhotoItem first = (PhotoItem) app.getPhotosInFolder(bucketId).get(0);
        holder.name.setText(first.folderName);
        ImageLoader.with(context).load(first.path).into(holder.image);
        holder.itemView.setOnClickListener(v -> listener.onFolderSelected(bucketId));
    }

    @Override
    public int getItemCount() {
        // The list shows zero rows while either the id list or the folder collection is still
        // null, instead of failing.
        return app.bucketIds == null || app.getPhotoFolders() == null ? 0 : app.bucketIds.size();
    }
}
