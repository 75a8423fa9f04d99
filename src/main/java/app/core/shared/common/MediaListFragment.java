/*
 * Subclasses choose what the grid holds through loadItems and whether the viewer may save through
 * canSave. statusItems is the shared scan of the messenger's status folders. onCreateView builds a
 * three-column grid with an empty adapter, and onResume loads a fresh list each time and shows or
 * hides the empty message. A cell tap opens the full-screen viewer with the whole list, the tapped
 * position and the save flag.
 */
package app.core.shared.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.lyrical.ImageLoader;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_WhatsStatusShowImageActivity;

/** A grid of status files; a tap opens the full-screen viewer. The list is reloaded on resume. */
public abstract class MediaListFragment extends Fragment {
    /**
     * Both status folder locations are scanned relative to external storage, and either one may be
     * missing.
     */
    static final String[] STATUS_DIRS = {"/WhatsApp/Media/.Statuses", "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    public MediaAdapter adapter;
    private TextView emptyView;

    /**
     * Called on each resume on the main thread, and its result replaces the adapter's list.
     */
    protected abstract ArrayList<MediaItem> loadItems();

    /** Whether the viewer offers the save button. */
    protected abstract boolean canSave();

    /** The messenger's status files whose names end with one of the suffixes, newest first. */
    static ArrayList<MediaItem> statusItems(String... suffixes) {
        ArrayList<File> files = new ArrayList<>();
        for (String dir : STATUS_DIRS) {
            // listFiles returns null for a missing or unreadable folder, and the loop guard treats
            // that as empty.
            File[] list = new File(Environment.getExternalStorageDirectory() + dir).listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                for (String s : suffixes) {
                    if (list[i].getName().endsWith(s)) {
                        files.add(list[i]);
                    }
                }
            }
        }
        // Files from both folders are merged and then sorted by modification time, largest first.
        // For example, files stamped 200 and 100 come out 200, then 100.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File f : files) {
            // Scanned status files are marked as not saved.
            items.add(new MediaItem(f.getAbsolutePath(), false));
        }
        return items;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whats_fragment_list, container, false);
        emptyView = view.findViewById(R.id.whats_empty);
        RecyclerView grid = view.findViewById(R.id.whats_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts empty so the grid has an adapter before onResume loads the real list.
        adapter = new MediaAdapter(new ArrayList<>());
        grid.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.items = loadItems();
        // notifyChanged is used instead of plain notifyDataSetChanged so that the empty message
        // follows the new list.
        adapter.notifyChanged();
    }

    public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MediaItem> items;

        MediaAdapter(ArrayList<MediaItem> items) {
            this.items = items;
        }

        public void notifyChanged() {
            // emptyView is assigned in onCreateView, so this must not run before the view exists.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough, because each bind looks up the cell's views by
            // id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_item_media, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = items.get(position).path;
            // Videos are recognised only by file suffix, and matching cells show the play overlay.
            // For example, "a.mp4" gets it and "a.jpg" does not.
            boolean video = path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp");
            holder.itemView.findViewById(R.id.whats_play).setVisibility(video ? View.VISIBLE : View.GONE);
            // Thumbnails are decoded at 300 by 300 pixels rather than at full size.
            ImageLoader.with(holder.itemView.getContext()).load(path).override(300, 300).into(holder.itemView.findViewById(R.id.whats_thumb));
            // The list is copied into a new ArrayList for the intent, so the viewer gets the items
            // as they were at tap time. getAdapterPosition gives the cell's current index.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), YL_WhatsStatusShowImageActivity.class)
                    .putParcelableArrayListExtra("array", new ArrayList<>(items))
                    .putExtra("wposition", holder.getAdapterPosition())
                    .putExtra("wtype", canSave())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
