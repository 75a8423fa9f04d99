/*
 * Binds SongItem rows into recycled list views and shares its row logic with the folder-song
 * adapter through bindSong. Playback uses the single MediaPlayer held in BaseUtils.mediaPlayer:
 * play replaces it on every tap, and useSong stops it. Choosing a song writes its path to
 * AdLoader.overlayPath and its title to the maker screen's static text view, then ends the list
 * activity with an OK result.
 */
package app.common.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.R;

/** The device songs of a list screen: a row tap plays the song, "Use" picks it for the video. */
public class SongListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SongItem> songs;

    public SongListAdapter(Context context, ArrayList<SongItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows have no stable identity.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is rebound in full, click listeners included, so handlers left over from
        // a previous song are replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.boomaker_song_item, parent, false);
        }
        SongItem song = songs.get(position);
        bindSong(view, song.title, song.path);
        return view;
    }

    static void bindSong(View row, String title, String path) {
        ((TextView) row.findViewById(R.id.txtSongName)).setText(title);
        row.setOnClickListener(v -> play(path));
        // The activity is taken from the tapped view's context, and the cast requires that context
        // to be the Activity itself.
        row.findViewById(R.id.txtUseSong).setOnClickListener(v -> useSong((Activity) v.getContext(), title, path));
    }

    /** Plays the song from its start, in place of the one playing. */
    static void play(String path) {
        try {
            if (BaseUtils.mediaPlayer != null) {
                // The previous player is released before a new one is made, so only one song plays
                // at a time and the old player's resources are freed.
                BaseUtils.mediaPlayer.release();
            }
            BaseUtils.mediaPlayer = new MediaPlayer();
            BaseUtils.mediaPlayer.setDataSource(path);
            // prepare runs synchronously on the calling thread, and start runs only after it
            // returns.
            BaseUtils.mediaPlayer.prepare();
            BaseUtils.mediaPlayer.start();
        } catch (Exception e) {
            // Any failure, such as a missing file or an unsupported format, is only logged. In
            // that case mediaPlayer still holds the new, unprepared player.
            Log.e("SongListAdapter", "play " + path, e);
        }
    }

    /** The song becomes the video's music (AdLoader.overlayPath, title on the maker); the list closes with "key" = "songPath". */
    static void useSong(Activity activity, String title, String path) {
        AdLoader.overlayPath = path;
        YL_BooMakerMVActivity.changeMusicText.setText(title);
        // Only a player that is currently playing is stopped. The instance is kept, and the next
        // play call releases it.
        if (BaseUtils.mediaPlayer != null && BaseUtils.mediaPlayer.isPlaying()) {
            BaseUtils.mediaPlayer.stop();
        }
        // The caller recognises this result by the "key" extra equal to "songPath". The path
        // itself travels through AdLoader.overlayPath, not the intent.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key", "songPath"));
        activity.finish();
    }
}
