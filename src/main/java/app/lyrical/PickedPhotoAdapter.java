package app.lyrical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The strip of picked photos, each with a remove button. */
public class PickedPhotoAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final ArrayList<PhotoItem> photos;
    private final Context context;
    private final Listener listener;

    public interface Listener {
        void onPickedPhotoRemoved(int position);
    }

    public PickedPhotoAdapter(ArrayList<PhotoItem> photos, Context context, Listener listener) {
        this.photos = photos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.Holder holder, int position) {
        ImageLoader.with(context).load(photos.get(position).path).into(holder.image);
        holder.remove.setVisibility(View.VISIBLE);
        holder.remove.setOnClickListener(v -> listener.onPickedPhotoRemoved(holder.getAdapterPosition()));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
