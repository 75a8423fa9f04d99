/*
 * Stacks an ImageView thumbnail over a SurfaceView and plays a URL through the shared
 * JCMediaManager player. setUp stores the URL and clears the state. startVideo prepares
 * asynchronously and, once the player is ready, starts playback and hides the thumbnail. The
 * surface callbacks keep the holder and the player's display in step with the surface's lifetime.
 */
package mv.mvmaster.mvbit.Mbit.magicjcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The share screen's card player (JCVideoPlayer-style): a thumbnail over a surface that plays through JCMediaManager. */
public class YL_MBitJCVideoPlayerStandard extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * These are the state codes held in currentState. setUp resets it to 0, and it is changed only
     * by startVideo, the prepared callback and the pause and resume hooks.
     */
    public static final int CURRENT_STATE_PREPARING = 1, CURRENT_STATE_PLAYING = 2, CURRENT_STATE_PAUSE = 5;
    public int currentState;
    public ImageView thumbImageView;
    private SurfaceHolder holder;
    private String url;

    public YL_MBitJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added after the surface, so the thumbnail draws above the video until playback hides it.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setUp(String url, int screen, Object... title) {
        this.url = url;
        currentState = 0;
    }

    public void startVideo() {
        currentState = CURRENT_STATE_PREPARING;
        // If the surface has not been created yet, holder is null here, and surfaceCreated
        // attaches the display later.
        JCMediaManager.instance().prepare(url, holder, mp -> {
            mp.start();
            currentState = CURRENT_STATE_PLAYING;
            thumbImageView.setVisibility(GONE);
        });
    }

    /** A user action on the player (3 pause, 4 resume), logged as the JC player reports them. */
    public void setState(int action) {
        // Only logs; currentState is changed by onPlaybackPaused and onPlaybackResumed, not here.
        Log.d("JCVideoPlayer", "user action " + action + " in state " + currentState);
    }

    public void onPlaybackPaused() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onPlaybackResumed() {
        currentState = CURRENT_STATE_PLAYING;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        JCMediaManager.instance().mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        // Detaching the display stops the player from drawing to a surface that no longer exists.
        JCMediaManager.instance().mediaPlayer.setDisplay(null);
    }
}
