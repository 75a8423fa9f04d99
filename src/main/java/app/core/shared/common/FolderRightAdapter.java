/*
 * Starts empty and shows whatever list setPhotos last received, casting each element to PhotoItem
 * when it is bound. A tap passes the photo to the listener set through setListener, which decides
 * whether it can join the selection.
 */
package app.core.shared.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.lyrical.AlbumAdapter;
import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.R;

/** The photos of the open folder; a tap picks one. */
public class FolderRightAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final Context context;
    /**
     * The empty list gives the grid zero items until a folder is chosen.
     */
    private ArrayList photos = new ArrayList();
    /**
     * Must be set before any cell is tapped, because clicks call it directly.
     */
    private FolderRightListener listener;

    public FolderRightAdapter(Context context) {
        this.context = context;
    }

    public void setListener(FolderRightListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference and redraws every cell.
     */
    public void setPhotos(ArrayList photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public AlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.Holder holder, int position) {
        PhotoItem photo = (PhotoItem) photos.get(position);
        ImageLoader.with(context).load(photo.path).into(holder.image);
        holder.itemView.setOnClickListener(v -> listener.onPhotoSelected(photo));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
