package app.lyrical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The photos of one album, marked when selected; a tap tells the listener. */
public class ImageAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    ArrayList<PhotoItem> images;
    private final Listener listener;

    public interface Listener {
        void onPhotoSelected(int position);
    }

    public ImageAdapter(ArrayList<PhotoItem> images, Listener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public AlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.Holder holder, int position) {
        PhotoItem photo = images.get(position);
        ImageLoader.with(holder.itemView.getContext()).load(photo.path).into(holder.image);
        holder.mark.setVisibility(photo.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onPhotoSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
