package app.lyrical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

/** One cell per album: its newest photo, name and count. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public interface Listener {
        void onAlbumSelected(int position);
    }

    private final ArrayList<AlbumItem> albums;
    private final Listener listener;

    public AlbumAdapter(ArrayList<AlbumItem> albums, Listener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_lyrical_item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlbumItem album = albums.get(position);
        holder.name.setText(album.name + " (" + album.images.size() + ")");
        ImageLoader.with(holder.itemView.getContext()).load(new File(album.images.get(0).path)).into(holder.image);
        holder.itemView.setOnClickListener(v -> listener.onAlbumSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_album);
            name = view.findViewById(R.id.tv_album);
        }
    }
}
