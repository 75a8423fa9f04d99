/*
 * A RecyclerView adapter that inflates one row per face style, sets its name, loads its thumbnail
 * with ImageLoader, and sends taps on the thumbnail or the apply button to the ItemClickListener
 * with the row's position. The holder finds the row's three views once when the row is created, so
 * binding only fills them. Rows are rebound as they scroll into view, and each bind sets fresh
 * click listeners.
 */
package app.lyrical;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** The face style list: a thumbnail, the name and an apply button per style. */
public class FaceThumbLoader extends RecyclerView.Adapter<FaceThumbLoader.Holder> {
    /** The preview player; no row plays a preview, so it stays null. */
    public MediaPlayer handle;
    private final Context context;
    private final ArrayList<FaceItem> items;
    private final ItemClickListener listener;

    public FaceThumbLoader(Context context, ArrayList<FaceItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yl_face_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Position indexes items directly, so items must not change without notifying the adapter.
        FaceItem item = items.get(position);
        holder.name.setText(item.name);
        ImageLoader.with(context).load(item.thumb).into(holder.image);
        // One listener serves both views, so the callback tells them apart only by the view passed
        // to it, not by the position.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // rows move; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        };
        holder.image.setOnClickListener(click);
        holder.apply.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's thumbnail, name text and apply button, looked up by id.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View apply;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.mainimage);
            name = view.findViewById(R.id.txtname);
            apply = view.findViewById(R.id.btnapply);
        }
    }
}
