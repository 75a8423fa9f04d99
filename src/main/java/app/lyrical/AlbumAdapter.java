/*
 * Binds albums into RecyclerView rows, showing each album's name and loading its first photo's
 * path into the image view. A tap reports the holder's current adapter position to the listener.
 * The nested Holder looks up the row's views once, including mark and remove views that this
 * adapter does not touch.
 */
package app.lyrical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The albums of a picker: the first photo and the folder name; a tap tells the listener. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final ArrayList<AlbumItem> albums;
    private final Listener listener;

    public interface Listener {
        void onAlbumSelected(int position);
    }

    public AlbumAdapter(ArrayList<AlbumItem> albums, Listener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlbumItem album = albums.get(position);
        holder.name.setText(album.name);
        // Each album needs at least one photo, since an empty images list throws here;
        // AlbumGridFragment creates an album only while adding a photo to it.
        ImageLoader.with(holder.itemView.getContext()).load(album.images.get(0).path).into(holder.image);
        // The position is read when the tap happens, so it stays correct after rows move; during a
        // layout change it can be NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.onAlbumSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /** A row of boomaker_photo_item, shared by the picker adapters. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final View mark, remove;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgPhoto);
            name = view.findViewById(R.id.txtPhotoName);
            mark = view.findViewById(R.id.imgPhotoMark);
            remove = view.findViewById(R.id.imgPhotoRemove);
        }
    }
}
