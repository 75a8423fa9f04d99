/*
 * Reads the count and every row from the application's selected-photo list on each call, so it
 * always shows whatever that list holds. It needs notifyDataSetChanged after each change, which
 * ChooseListener and ClearListener both call. Rows reuse AlbumAdapter's holder and the shared
 * photo layout.
 */
package app.core.shared.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lyrical.AlbumAdapter;
import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

/** The application's selected photos, each with a remove button. */
public class ChooseAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public ChooseListener listener;
    public boolean expanded;
    private final Context context;

    public ChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.Holder holder, int position) {
        PhotoItem photo = (PhotoItem) YL_MbitMyApplication.instance.getSelectedPhotos().get(position);
        ImageLoader.with(context).load(photo.path).into(holder.image);
        // Set on every bind because holders of this layout are recycled. listener must already be
        // assigned when a button is tapped.
        holder.remove.setVisibility(View.VISIBLE);
        // The position is read at tap time, so it stays correct after earlier rows are removed.
        holder.remove.setOnClickListener(v -> listener.onRemove(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return YL_MbitMyApplication.instance.getSelectedPhotos().size();
    }
}
