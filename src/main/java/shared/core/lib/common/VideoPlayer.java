/*
 * Wraps one MediaPlayer. prepare sets the data source and prepares it asynchronously, reporting
 * buffering. The prepared callback applies any seek requested earlier, reports ready and starts if
 * playback was requested. Info callbacks switch between buffering and ready, completion reports
 * ended, and errors go through fail, which reports the error and returns to idle. Every
 * notification is posted to the main looper and only sent when the state actually changes. Once
 * release runs, prepare, seekTo, setPlayWhenReady and setVideoSurfaceHolder do nothing.
 */
package shared.core.lib.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Collections;

/**
 * The app's video player: plays a UriMediaSource through android.media.MediaPlayer and tells its
 * listeners, on the main thread, each state change (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public class VideoPlayer extends PlayerBase implements PlayerApi {
    /** The part that holds the listeners; this player holds them itself. */
    public final PlayerBase impl = this;
    /**
     * The application context is kept, so the player holds no reference to an activity.
     */
    private final Context context;
    /**
     * All listener calls are posted here, so they run on the main thread whichever thread caused
     * them; release drops those still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * prepared is true from the prepared callback until release or a failure; playback and seek
     * calls wait for it.
     */
    private boolean playWhenReady, prepared, released;
    /**
     * A value of -1 means no seek is pending; seekTo stores a position here while unprepared.
     */
    private long pendingSeekMs = -1;
    /**
     * The last reported state; setState compares against it to drop repeats.
     */
    private int state = STATE_IDLE;

    VideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // A seek made before preparation is applied before READY is reported. For example,
            // seekTo(5000) during buffering makes playback begin at 5 s.
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
            }
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // BUFFERING_START maps to 2 and BUFFERING_END to 3; other info codes are ignored.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? STATE_BUFFERING : STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new PlayerError("MediaPlayer error " + what + "/" + extra, null));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and report ENDED.
            return true;
        });
    }

    public void prepare(UriMediaSource source) {
        if (released) {
            return;
        }
        try {
            // A User-Agent header is sent only when the source has a factory with a non-null
            // agent; otherwise no header map is passed.
            String agent = source.sourceFactory != null ? source.sourceFactory.userAgent : null;
            mediaPlayer.setDataSource(context, source.uri, agent != null ? Collections.singletonMap("User-Agent", agent) : null);
            // prepareAsync returns at once, and READY comes later from the prepared callback. Any
            // exception from setDataSource or prepareAsync skips the BUFFERING report and goes to
            // fail instead.
            mediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (Exception e) {
            fail(new PlayerError("Cannot open " + source.uri, e));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // The flag is stored even before preparation, so the prepared callback can act on it
        // later.
        this.playWhenReady = playWhenReady;
        if (!prepared || released) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Starting again after completion moves the reported state from ENDED back to READY.
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        if (!prepared) {
            // Deferred until the prepared callback, which applies it.
            pendingSeekMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        // Seeking after the end makes the player ready to play again.
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    /** Logs a call from a thread other than the main one, which the player is not made for. */
    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("VideoPlayer", "Player is accessed on the wrong thread.");
        }
    }

    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            // Drops notifications posted but not yet delivered, so listeners hear nothing after
            // release.
            handler.removeCallbacksAndMessages(null);
            mediaPlayer.release();
        }
    }

    /** Shows the video on the holder's surface (null: on none). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        // Captures playWhenReady now, so the posted callback reports the value held at this
        // change. A repeated state, such as BUFFERING_END while already READY, returns earlier and
        // notifies no one.
        final boolean play = playWhenReady;
        handler.post(() -> {
            for (ListenerHolder holder : listeners) {
                holder.listener.onPlayerStateChanged(play, newState);
            }
        });
    }

    private void fail(PlayerError error) {
        Log.e("VideoPlayer", "Playback failed", error);
        // Clearing prepared makes later seeks wait as pending ones and play calls only store the
        // flag.
        prepared = false;
        handler.post(() -> {
            for (ListenerHolder holder : listeners) {
                holder.listener.onPlayerError(error);
            }
        });
        // The error is posted before this state change on the same handler, so listeners get
        // onPlayerError before onPlayerStateChanged with state 1. When the state was already idle,
        // only the error is delivered.
        setState(STATE_IDLE);
    }
}
