/*
 * Shows the caller's list of picked photos in a RecyclerView, numbering the cards from 1 and
 * loading each thumbnail from its file path. The adapter keeps that list itself, not a copy, so
 * the caller changes it and sends the notifications. A tap on a card's cancel icon reports that
 * card's current position to the listener, which does the removing.
 */
package app.lyrical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The picked photos in pick order, each with a remove icon. */
public class PickedPhotoAdapter extends RecyclerView.Adapter<PickedPhotoAdapter.Holder> {
    public interface Listener {
        void onPickedPhotoRemoved(int position);
    }

    private final ArrayList<PhotoItem> items;
    private final Context context;
    private final Listener listener;

    public PickedPhotoAdapter(ArrayList<PhotoItem> items, Context context, Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yl_magic_item_picked_image_card2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Numbers follow list position, so position 0 shows 1.
        holder.number.setText(String.valueOf(position + 1));
        ImageLoader.with(context).load(new File(items.get(position).path)).into(holder.thumbnail);
        // The position is read at click time, because a position captured at binding goes stale
        // once items move; it is RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
        holder.cancel.setOnClickListener(v -> listener.onPickedPhotoRemoved(holder.getAdapterPosition()));
    }

    @Override
    public long getItemId(int position) {
        // Ids come from object identity, matching how the selection finds photos by reference.
        return System.identityHashCode(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView cancel, thumbnail;
        final TextView number;

        Holder(View view) {
            super(view);
            cancel = view.findViewById(R.id.iv_cancel);
            thumbnail = view.findViewById(R.id.thumbnail);
            number = view.findViewById(R.id.txtNumber);
        }
    }
}
