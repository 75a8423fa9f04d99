/*
 * Shows the application-wide selected photo list as a strip. The item count and each row are read
 * from YL_MbitMyApplication.instance.getSelectedPhotos() on every call, so the adapter keeps no
 * list of its own. Callers must call notifyDataSetChanged after changing that list. Each row loads
 * its photo path into a thumbnail and sends its remove tap to removeItemListener.
 */
package app.common.shared.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

/** The Mbit picker's strip of chosen (cropped) photos, each with a remove button. */
public class ChosenPhotosAdapter extends RecyclerView.Adapter<ChosenPhotosAdapter.Holder> {
    /**
     * Must be assigned before any remove button is tapped, because the click handler calls it
     * directly.
     */
    public RemoveItemListener removeItemListener;
    public boolean panelExpanded;
    private final Activity activity;

    public ChosenPhotosAdapter(Activity activity, int initialSize) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.mbitmaker_item_chosen, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageLoader.with(activity).load(((PhotoItem) YL_MbitMyApplication.instance.getSelectedPhotos().get(position)).path).into(holder.thumb);
        // The position is read when the button is tapped, not when the row is bound, so after
        // earlier rows are removed the index still matches the current list.
        holder.remove.setOnClickListener(v -> removeItemListener.onRemove(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return YL_MbitMyApplication.instance.getSelectedPhotos().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb, remove;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.chosenThumb);
            remove = view.findViewById(R.id.chosenRemove);
        }
    }
}
