/*
 * A RecyclerView adapter that loads each photo from its file path into a cell and reports taps by
 * position to the Listener. The tick shows each item's selected flag as it was at bind time, so a
 * change appears only once the row is rebound.
 */
package app.lyrical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The photos of one album; a tick marks the selected ones. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public interface Listener {
        void onPhotoSelected(int position);
    }

    /**
     * Public and replaceable; a null list shows no rows.
     */
    public ArrayList<PhotoItem> images;
    private final Listener listener;

    public ImageAdapter(ArrayList<PhotoItem> images, Listener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_lyrical_item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PhotoItem photo = images.get(position);
        ImageLoader.with(holder.itemView.getContext()).load(new File(photo.path)).into(holder.image);
        // GONE takes the tick out of the layout when the photo is not selected.
        holder.tick.setVisibility(photo.selected ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it stays right after rows move; it is NO_POSITION
        // (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onPhotoSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return images == null ? 0 : images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, tick;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_picture);
            tick = view.findViewById(R.id.iv_tick);
        }
    }
}
