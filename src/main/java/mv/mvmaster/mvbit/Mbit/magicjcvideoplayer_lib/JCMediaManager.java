package mv.mvmaster.mvbit.Mbit.magicjcvideoplayer_lib;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

/** The card player's media manager: the one MediaPlayer that YL_MBitJCVideoPlayerStandard plays through. */
public class JCMediaManager {
    private static JCMediaManager manager;
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized JCMediaManager instance() {
        if (manager == null) {
            manager = new JCMediaManager();
        }
        return manager;
    }

    /** Opens the file on the holder's surface (null: none yet) and tells the listener once it can play. */
    public void prepare(String path, SurfaceHolder holder, MediaPlayer.OnPreparedListener listener) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("JCMediaManager", "Cannot play " + path, e);
        }
    }
}
