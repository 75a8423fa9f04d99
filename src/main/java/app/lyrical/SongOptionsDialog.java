/*
 * A dialog fragment for one song: Play toggles a preview of the local or streamed audio, Cancel
 * dismisses, and Use takes the song's local mp3, downloading it first on a background thread when
 * the file is missing. The local path is the audio URL's file name under the lyrical video
 * folder's mp3 directory. Download progress and the outcome return to the main thread through one
 * Handler, and on success select stops the preview, stores the path and calls the listener.
 * Dismissing releases any player.
 */
package app.lyrical;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import mv.mvmaster.mvbit.R;

/**
 * The song dialog: previews the song, and "Use" downloads its mp3 into the lyrical mp3 folder when
 * it is not there yet, stores its path in BaseUtils.appFolderPath and hands the song to the listener.
 */
public class SongOptionsDialog extends DialogFragment {
    public interface OnSongSelectedListener {
        void onSongSelected(Dialog dialog, String songPath, String songName);
    }

    /**
     * audioUrl is both the download source and, through its last path segment, the local file
     * name.
     */
    private final String name, audioUrl;
    /**
     * Expected byte length of the download, used only for the percentage; zero or less shows 0%.
     */
    private final int size;
    private final OnSongSelectedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while a preview exists; togglePreview uses it as the on/off state.
     */
    private MediaPlayer player;
    private TextView progressText;
    /**
     * Set before the thread starts and cleared on the main thread after it ends, so repeated taps
     * on Use start one download.
     */
    private boolean downloading;

    public SongOptionsDialog(String name, int size, String audioUrl, OnSongSelectedListener listener) {
        this.name = name;
        this.size = size;
        this.audioUrl = audioUrl;
        this.listener = listener;
    }

    private File localFile() {
        // A URL ending in song.mp3 maps to lyricsVideoFolderPath/mp3/song.mp3, since getName takes
        // what follows the last slash.
        return new File(BaseUtils.lyricsVideoFolderPath + "/mp3/" + new File(audioUrl).getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the window width is set in onStart instead.
        View view = inflater.inflate(R.layout.yl_lyrical_dialog_song, container, false);
        ((TextView) view.findViewById(R.id.tv_song_name)).setText(name);
        progressText = view.findViewById(R.id.tv_progress);
        view.findViewById(R.id.tv_play).setOnClickListener(v -> togglePreview());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_use).setOnClickListener(v -> use());
        return view;
    }

    /** The window takes the layout's 280dp width, which inflating without a parent drops. */
    @Override
    public void onStart() {
        super.onStart();
        // 280 dp becomes pixels through the screen density, 840 px at density 3; the height wraps
        // the content.
        getDialog().getWindow().setLayout((int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void togglePreview() {
        // A second tap stops the running preview instead of starting another.
        if (player != null) {
            stopPreview();
            return;
        }
        try {
            player = new MediaPlayer();
            // Plays the downloaded file when present, otherwise streams from audioUrl.
            player.setDataSource(localFile().exists() ? localFile().getAbsolutePath() : audioUrl);
            // Playback starts only when asynchronous preparation finishes, so the main thread is
            // not blocked.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the half-set-up player so the next tap starts from scratch.
            stopPreview();
        }
    }

    private void stopPreview() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void use() {
        File file = localFile();
        // An already downloaded file is used at once, with no network access.
        if (file.exists()) {
            select(file);
        } else if (!downloading) {
            downloading = true;
            new Thread(() -> download(file)).start();
        }
    }

    private void download(File file) {
        boolean done = false;
        // Creates the mp3 folder if missing; if that fails, opening the output stream throws and
        // the download counts as failed.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(audioUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                total += n;
                // Computed in long before the int cast: 409600 of 819200 bytes gives 50.
                int percent = size > 0 ? (int) (100 * total / size) : 0;
                // Each posted update captures that pass's percent, and the text view is touched
                // only on the main thread.
                handler.post(() -> progressText.setText(percent + "%"));
            }
            // An empty stream counts as a failure, as does any exception, which leaves done false.
            done = total > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local so the posted lambda can capture it.
        boolean success = done;
        if (!success) {
            // Removes a partial or empty file, since use treats any existing file as a finished
            // download.
            file.delete();
        }
        handler.post(() -> {
            // Cleared before the isAdded check so Use can retry after a failure.
            downloading = false;
            // If the fragment was removed during the download there is no context for a toast or
            // selection, so the outcome is dropped; a downloaded file stays on disk.
            if (!isAdded()) {
                return;
            }
            if (success) {
                select(file);
            } else {
                Toast.makeText(requireContext(), "Download failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void select(File file) {
        stopPreview();
        // The chosen mp3's absolute path goes into the shared static field and is passed on in the
        // same call.
        BaseUtils.appFolderPath = file.getAbsolutePath();
        // The listener receives the Dialog rather than the fragment; nothing here dismisses it.
        listener.onSongSelected(getDialog(), BaseUtils.appFolderPath, name);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the preview player however the dialog closes, so audio stops with it.
        stopPreview();
        super.onDismiss(dialog);
    }
}
