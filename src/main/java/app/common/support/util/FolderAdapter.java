/*
 * Shows the folder paths it is given as rows of the song-row layout, each labelled with the last
 * path element and with its Use button hidden. A tap filters the activity's static allSongItems
 * down to that folder and puts the matches into a SongsAdapter on the activity's song list. It
 * then swaps the visible panel from folders to songs. The inner adapter binds each song through
 * SongListAdapter.bindSong, so play and use work as they do on the flat song list.
 */
package app.common.support.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_MagicStatusAllSongListActivity;
import mv.mvmaster.mvbit.R;

/** The song folders; a tap shows that folder's songs in place of the folder list. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> folders;

    public FolderAdapter(Context context, ArrayList<String> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String folder = folders.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtSongName)).setText(new File(folder).getName());
        // Folder rows reuse the song layout, so its Use button is hidden here.
        holder.itemView.findViewById(R.id.txtUseSong).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The filter runs on every tap against the current allSongItems and compares whole
            // folder strings, so "/Music" does not match songs stored in "/Music/Rock".
            ArrayList<FolderSongItem> songs = new ArrayList<>();
            for (FolderSongItem item : YL_MagicStatusAllSongListActivity.allSongItems) {
                if (item.folder.equals(folder)) {
                    songs.add(item);
                }
            }
            YL_MagicStatusAllSongListActivity.folderTitle.setText(new File(folder).getName());
            YL_MagicStatusAllSongListActivity.songList.setAdapter(new SongsAdapter(songs));
            // The two panels are switched together so that only one list is visible at a time.
            YL_MagicStatusAllSongListActivity.songPanel.setVisibility(View.VISIBLE);
            YL_MagicStatusAllSongListActivity.folderPanel.setVisibility(View.GONE);
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Holds no view fields; the binders look up views on itemView on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** The songs of one folder, rows as in SongListAdapter. */
    class SongsAdapter extends RecyclerView.Adapter<Holder> {
        private final ArrayList<FolderSongItem> songs;

        SongsAdapter(ArrayList<FolderSongItem> songs) {
            this.songs = songs;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.boomaker_song_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            FolderSongItem song = songs.get(position);
            // The shown title is the file name taken from the path, not a stored song title.
            SongListAdapter.bindSong(holder.itemView, new File(song.path).getName(), song.path);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }
}
