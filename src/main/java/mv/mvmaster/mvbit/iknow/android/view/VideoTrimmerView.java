/*
 * Lets the user pick a time range from a video, preview that range in a looping player, and then
 * trim it or share the trimmed file. setVideoURI loads the video into the VideoView and starts
 * thumbnail loading. Once the player is prepared, onVideoPrepared fits the video to the surface
 * and sizes the timeline so that maxDuration spans TIMELINE_WIDTH. It then sets the first
 * selection and starts playback. Range-bar moves go through onRangeChanged, which turns pixels
 * into milliseconds, while PlaybackHandler polls the playback position every 10 ms until endTime.
 * Trimming through notifyTrimListener or shareToApp runs trimVideo, which writes into the external
 * cache directory.
 */
package mv.mvmaster.mvbit.iknow.android.view;

import app.lyrical.video.support.PlayIconClickListener;
import app.lyrical.video.support.SingleCallback;
import app.lyrical.video.support.VideoTouchListener;
import app.lyrical.video.support.ShareAllClickListener;
import app.lyrical.video.support.TaskExecutor;
import app.lyrical.video.support.TopSeekBarTouchListener;
import app.lyrical.video.support.BottomSeekBarTouchListener;
import app.lyrical.video.support.ThumbnailsLoadedTask;
import app.lyrical.video.support.TrimmerProgressListener;
import app.lyrical.video.support.CancelClickListener;
import app.lyrical.video.support.FinishClickListener;
import app.lyrical.video.support.RangeSeekBarChangeListener;
import app.lyrical.video.support.ProgressListener;
import app.lyrical.video.support.OnTrimVideoListener;
import app.lyrical.BaseUtils;
import app.lyrical.video.support.VideoTrimUtil;
import app.lyrical.video.support.TopSeekBarChangeListener;
import app.lyrical.video.support.BottomSeekBarChangeListener;
import app.lyrical.video.support.VideoPreparedListener;
import app.lyrical.video.support.VideoCompletionListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.iknow.android.widget.RangeSeekBarView;
import mv.mvmaster.mvbit.iknow.android.widget.VideoThumbHorizontalListView;

public class VideoTrimmerView extends FrameLayout implements View.OnClickListener {
    /**
     * Static, so every instance shares the last URI given to setVideoURI; trimVideo reads its path
     * from here.
     */
    public static Uri videoUri;
    /**
     * Static cache of the output directory, filled on the first successful call to
     * getTrimmedVideoPath and shared by all instances.
     */
    public static String trimmedVideoPath = null;
    public static final int PADDING = BaseUtils.dipToPx(6);
    /**
     * Timeline length in pixels, which is the screen width less PADDING on each side; for example,
     * a 1080 px screen with 18 px padding gives 1044 px.
     */
    public static final int TIMELINE_WIDTH = BaseUtils.getScreenWidth() - (PADDING * 2);
    public static final int SCREEN_WIDTH = BaseUtils.getScreenWidth();
    public ImageView playIcon;
    public SeekBar bottomSeekBar;
    public SeekBar topSeekBar;
    public RelativeLayout controllerLayout;
    public RangeSeekBarView timeLineBar;
    public VideoView videoView;
    /**
     * Video length in milliseconds, floored to whole seconds in onVideoPrepared; it stays 0 until
     * then, which updateProgress checks for.
     */
    public int duration = 0;
    public VideoThumbHorizontalListView thumbListView;
    public ThumbAdapter thumbAdapter;
    /**
     * Selection bounds in milliseconds; startTime also serves as the zero point of both seek bars'
     * progress.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Pixel width the whole video would take on the timeline, scaled so that maxDuration fills
     * TIMELINE_WIDTH; pixelToTime and timeToPixel convert through it.
     */
    public long scaledWidth;
    public ProgressListener progressListener;
    public int selectedWidth;
    public int scale = 1;
    public int lastPosition;
    /**
     * Pixel offsets of the selection's edges, read by setSelectedRange calls; onVideoPrepared
     * resets them to 0 and the end pixel.
     */
    public float startOffset;
    public float endOffset;
    public VideoThumbHorizontalListView.OnScrollStateChangedListener scrollListener;
    /**
     * When true, the next prepare reuses the stored offsets and times instead of rebuilding the
     * timeline; it is cleared on use.
     */
    public boolean restoreState = false;
    public ArrayList<Bitmap> thumbBitmaps = new ArrayList<>();
    /**
     * Longest selectable span in milliseconds, set from seconds by setMaxDuration; it must be set
     * before the video is prepared, since onVideoPrepared divides by it.
     */
    public long maxDuration;
    /**
     * Message 2 on this handler drives the progress polling loop; every start and stop of playback
     * sends or removes that message.
     */
    public final PlaybackHandler playbackHandler = new PlaybackHandler(this);
    public Context context;
    public RelativeLayout surfaceLayout;
    public LinearLayout progressLayout;
    public ImageView facebookButton, instagramButton, whatsappButton, shareAllButton;
    public OnTrimVideoListener trimListener;

    public VideoTrimmerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.scrollListener = new VideoThumbHorizontalListView.OnScrollStateChangedListener() {

        };
        this.context = context;

        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);

        topSeekBar = (SeekBar) findViewById(R.id.handlerTop);
        timeLineBar = (RangeSeekBarView) findViewById(R.id.timeLineBar);
        surfaceLayout = (RelativeLayout) findViewById(R.id.layout_surface_view);
        facebookButton = (ImageView) findViewById(R.id.imgFbmagic);
        shareAllButton = (ImageView) findViewById(R.id.imgShareAllmagic);
        instagramButton = (ImageView) findViewById(R.id.imgInstamagic);
        bottomSeekBar = (SeekBar) findViewById(R.id.seekbar);
        whatsappButton = (ImageView) findViewById(R.id.imgWhatsappmagic);
        progressLayout = (LinearLayout) findViewById(R.id.showProgress);
        videoView = (VideoView) findViewById(R.id.video_loader);
        playIcon = (ImageView) findViewById(R.id.icon_video_play);
        controllerLayout = (RelativeLayout) findViewById(R.id.llController);
        thumbListView = (VideoThumbHorizontalListView) findViewById(R.id.video_thumb_listview);
        thumbAdapter = new ThumbAdapter(this.context);
        thumbListView.setAdapter(thumbAdapter);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        thumbListView.setOnScrollStateChangedListener(scrollListener);
        videoView.setOnTouchListener(new VideoTouchListener(this));
        progressListener = new TrimmerProgressListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.finishBtn).setOnClickListener(new FinishClickListener(this));
        timeLineBar.addOnRangeSeekBarListener(new RangeSeekBarChangeListener(this));
        topSeekBar.setOnSeekBarChangeListener(new TopSeekBarChangeListener(this));
        bottomSeekBar.setOnSeekBarChangeListener(new BottomSeekBarChangeListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        playIcon.setOnClickListener(new PlayIconClickListener(this));
        // Both seek bars start disabled, so progress only changes through setProgressBarPosition;
        // their touch listeners are attached below.
        topSeekBar.setEnabled(false);
        bottomSeekBar.setEnabled(false);
        topSeekBar.setOnTouchListener(new TopSeekBarTouchListener(this));
        bottomSeekBar.setOnTouchListener(new BottomSeekBarTouchListener(this));
        // Empty hook called once the views and listeners are wired; a subclass can override it.
        onInitialized();

        shareAllButton.setOnClickListener(new ShareAllClickListener(this));
    }

    public static void onVideoPrepared(VideoTrimmerView view, MediaPlayer player) {
        // Fit the video into the surface while keeping its aspect ratio
        ViewGroup.LayoutParams layoutParams = view.videoView.getLayoutParams();
        // Fits the video inside the surface while keeping its aspect ratio. For example, a
        // 1920x1080 video (ratio 1.78) in a 1080x1200 surface (ratio 0.9) takes the first branch
        // and gives 1080x607.
        float videoRatio = (float) player.getVideoWidth() / player.getVideoHeight();
        int width = view.surfaceLayout.getWidth();
        int height = view.surfaceLayout.getHeight();
        float surfaceWidth = width;
        float surfaceHeight = height;
        if (videoRatio > surfaceWidth / surfaceHeight) {
            layoutParams.width = width;
            layoutParams.height = (int) (surfaceWidth / videoRatio);
        } else {
            layoutParams.width = (int) (videoRatio * surfaceHeight);
            layoutParams.height = height;
        }
        view.videoView.setLayoutParams(layoutParams);
        // The controller overlay gets the same size as the video, so touches on it line up with
        // the picture.
        view.controllerLayout.setLayoutParams(layoutParams);
        // Integer division floors the length to whole seconds: 12345 ms becomes 12000 ms.
        view.duration = view.videoView.getDuration() / 1000 * 1000;
        if (!view.getRestoreState()) {
            view.seekVideo(view.startTime);
            int videoDuration = view.duration;
            // Multiplying as long before dividing keeps precision. For example, with a 1044 px
            // timeline, a 60000 ms video and a 30000 ms maximum, this gives 2088 px, twice the
            // visible timeline.
            view.scaledWidth = (long) TIMELINE_WIDTH * videoDuration / view.maxDuration;
            view.timeLineBar.initRange(videoDuration, view.scaledWidth);
            long totalDuration = view.duration;
            long maxDuration = view.maxDuration;
            // The first selection covers the whole video, or only its first maxDuration
            // milliseconds if the video is longer.
            if (totalDuration >= maxDuration) {
                view.endTime = maxDuration;
            } else {
                view.endTime = totalDuration;
            }
            // Right margin of the highlighted range. With endTime 30000 ms, timeToPixel gives 1044
            // px, and 1080 − 1044 − 18 leaves an 18 px margin, so the highlight is 1044 px wide.
            view.setSelectedRange(PADDING, SCREEN_WIDTH - (int) view.timeToPixel(view.endTime) - PADDING);
            view.timeLineBar.setThumbValue(0, 0.0F);
            view.timeLineBar.setThumbValue(1, view.timeToPixel(view.endTime));
            view.videoView.pause();
            view.updateSeekBarMax();
            view.setProgressBarPosition(view.startTime);
            view.timeLineBar.updateLayout();
            view.timeLineBar.setStartEndTime(view.startTime, view.endTime);
            view.startOffset = 0.0F;
            view.endOffset = view.duration <= view.maxDuration
                    ? view.timeToPixel(view.duration)
                    : view.timeToPixel(view.maxDuration);
        } else {
            // Restoring keeps the existing range-bar setup and only reapplies the saved times and
            // offsets; the flag is cleared so the next prepare rebuilds everything.
            view.setRestoreState(false);
            view.seekVideo(view.startTime);
            view.setSelectedRange((int) view.startOffset, (int) (SCREEN_WIDTH - view.endOffset - PADDING));
            view.updateSeekBarMax();
            view.setProgressBarPosition(view.startTime);
            view.timeLineBar.setStartEndTime(view.startTime, view.endTime);
            view.startOffset = 0.0F;
            view.endOffset = view.duration <= view.maxDuration
                    ? view.timeToPixel(view.duration)
                    : view.timeToPixel(view.maxDuration);
        }
        view.videoView.start();
        view.setPlayPauseViewIcon(true);
        view.topSeekBar.setVisibility(View.VISIBLE);
        view.bottomSeekBar.setVisibility(View.VISIBLE);
        // Starts the polling loop that moves the seek bars and stops playback at endTime.
        view.playbackHandler.sendEmptyMessage(2);
    }

    public static void onVideoCompleted(VideoTrimmerView view) {
        // Stops polling before resetting, so a queued update cannot move the bars after the reset.
        view.playbackHandler.removeMessages(2);
        view.setProgressBarPosition(view.startTime);
        view.pauseAndShowIcon();
    }

    public static void resetToStart(VideoTrimmerView view) {
        view.seekVideo(view.startTime);
        view.setPlayPauseViewIcon(false);
    }

    public static void onRangeChanged(VideoTrimmerView view, int thumbIndex, float value) {
        // Thumb 0 moves the start and rewinds the progress bars; thumb 1 moves the end, capped at
        // the video length; other indices only refresh the views below.
        if (thumbIndex != 0) {
            if (thumbIndex == 1) {
                view.endTime = view.pixelToTime(value);
                if (view.endTime > view.duration) {
                    view.endTime = view.duration;
                }
            }
        } else {
            view.startTime = view.pixelToTime(value);
            view.setProgressBarPosition(view.startTime);
        }
        view.updateSeekBarMax();
        view.timeLineBar.setStartEndTime(view.startTime, view.endTime);
        view.seekVideo(view.startTime);
        // The highlighted span is drawn from the stored startOffset and endOffset, which this
        // method does not update.
        view.setSelectedRange((int) view.startOffset, (int) (SCREEN_WIDTH - view.endOffset - PADDING));
    }

    public static SeekBar getBottomSeekBar(VideoTrimmerView view) {
        return view.bottomSeekBar;
    }

    public static void onSeekBarStartTracking(VideoTrimmerView view, SeekBar seekBar) {
        view.pauseVideo();
    }

    public static void onPlayPauseClicked(VideoTrimmerView view) {
        view.togglePlayPause();
    }

    public static void onTrimRequested(VideoTrimmerView view) {
        view.notifyTrimListener();
    }

    public static SeekBar getTopSeekBar(VideoTrimmerView view) {
        return view.topSeekBar;
    }

    private boolean getRestoreState() {
        return this.restoreState;
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public String getTrimmedVideoPath() {
        // Computed lazily; if there is no external cache directory, the path stays null and the
        // lookup is retried on the next call.
        if (trimmedVideoPath == null) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                trimmedVideoPath = cacheDir.getAbsolutePath();
            }
            Log.d("mFinalPath", "mFinalPath----" + trimmedVideoPath);
        }
        return trimmedVideoPath;
    }

    public void onInitialized() {
    }

    // Trims the selection; the listener, when one is set, is told the start and the trimmed path.
    public final void notifyTrimListener() {
        if (trimListener != null) {
            trimListener.onStartTrim();
        }
        String path = trimVideo();
        if (trimListener != null) {
            trimListener.onFinishTrim(path);
        } else {
            // With no listener set, a toast shows either the output path or, when trimVideo
            // refused a short range, the minimum-length hint.
            Toast.makeText(context, path == null ? "Select at least 5 seconds" : path, Toast.LENGTH_SHORT).show();
        }
    }

    public void setVideoURI(final Uri videoURL) {
        videoUri = videoURL;
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        // Thumbnails load asynchronously; the callback hands the bitmaps to a ThumbnailsLoadedTask
        // through TaskExecutor with zero delay.
        VideoTrimUtil.loadThumbnails(context, videoUri, new SingleCallback<ArrayList<Bitmap>, Integer>() {
            public void onSingleCallback(ArrayList<Bitmap> bitmaps, Integer integer) {
                TaskExecutor.runTask("", new ThumbnailsLoadedTask(VideoTrimmerView.this, bitmaps), 0L);
            }
        });
    }

    public void shareToApp(String packageName, String appName) {
        // Every share runs a full trim first, and ranges shorter than five seconds stop here with
        // a toast.
        String trimmed = trimVideo();
        if (trimmed == null) {
            Toast.makeText(context, "Select at least 5 seconds", Toast.LENGTH_SHORT).show();
            return;
        }
        YL_Mbit_ActivityShare.videoFile = new File(trimmed);
        // From API 24, the file is exposed through FileProvider with the app's authority; older
        // versions pass a plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "mv.mvmaster.mvbit.fileprovider", YL_Mbit_ActivityShare.videoFile) : Uri.fromFile(YL_Mbit_ActivityShare.videoFile);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the target package is absent, which
            // is how the installed flag is decided.
            getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException unused) {
            installed = false;
        }
        if (installed) {
            // The intent is limited to the target package, and the chooser is started from the
            // context, which therefore must be an Activity.
            intent.setPackage(packageName);
            ((Activity) context).startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(context, "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    private void setProgressBarPosition(long position) {
        // Progress is measured from startTime: with a start of 10000 and a position of 12500, both
        // bars show 2500 out of a maximum of endTime − startTime.
        int progress = (int) (position - this.startTime);
        this.topSeekBar.setProgress(progress);
        this.bottomSeekBar.setProgress(progress);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setMaxDuration(int timeLineBarLength) {
        // Seconds to milliseconds: a value of 30 gives 30000.
        this.maxDuration = (long) (timeLineBarLength * 1000);
    }

    @Override
    public void onClick(View view) {
        // Each of the three app buttons maps to a package name and a display name; clicks from any
        // other view return without sharing.
        String packageName = "";
        String appName = "";
        int id = view.getId();
        if (id != R.id.imgFbmagic) {
            if (id != R.id.imgInstamagic) {
                if (id != R.id.imgWhatsappmagic) {
                    return;
                }
                Log.e("hfhhdfhd", "fafasfafsfa");
                packageName = "com.whatsapp";
                appName = "Whatsapp";
            } else {
                packageName = "com.instagram.android";
                appName = "Instagram";
            }
        } else {
            packageName = "com.facebook.katana";
            appName = "Facebook";
        }
        shareToApp(packageName, appName);
        // Playback is toggled after each share attempt, whether it succeeded or not.
        togglePlayPause();
    }

    /**
     * Holds its owner only weakly, so queued messages do not keep a detached view alive; each
     * message updates progress and requeues itself 10 ms later while the video is still playing.
     */
    public static class PlaybackHandler extends Handler {

        public final WeakReference<VideoTrimmerView> ownerRef;

        public PlaybackHandler(VideoTrimmerView mVideopadTrimmerView) {
            this.ownerRef = new WeakReference<>(mVideopadTrimmerView);
        }

        @Override
        public void handleMessage(Message message) {
            VideoTrimmerView mVideopadTrimmerView = ownerRef.get();
            // If the view is gone or has no player, the message is dropped and the loop ends.
            if (mVideopadTrimmerView != null && mVideopadTrimmerView.videoView != null) {
                mVideopadTrimmerView.updateProgress();
                if (mVideopadTrimmerView.videoView.isPlaying()) {
                    sendEmptyMessageDelayed(2, 10);
                }
            }
        }
    }

    public class ThumbAdapter extends ArrayAdapter<Bitmap> {
        public ThumbAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            ThumbHolder thumbHolder;
            // A recycled row reuses the ImageView stored in its tag, so only new rows are inflated
            // and looked up.
            if (view == null) {
                thumbHolder = new ThumbHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_thumb_itme_layout, null);
                thumbHolder.thumbImage = (ImageView) view.findViewById(R.id.thumb);
                view.setTag(thumbHolder);
            } else {
                thumbHolder = (ThumbHolder) view.getTag();
            }
            thumbHolder.thumbImage.setImageBitmap(getItem(i));
            return view;
        }
    }

    public static class ThumbHolder {
        public ImageView thumbImage;

        public ThumbHolder() {
        }
    }

    public String trimVideo() {
        // Clips shorter than five seconds are not trimmed
        if ((endTime / 1000) - (startTime / 1000) < 5) {
            return null;
        } else {
            // Playback is paused before the synchronous trim writes the output.
            videoView.pause();

            String mFinalPath =
                    VideoTrimUtil.trim(context, videoUri.getPath(), getTrimmedVideoPath(), startTime, endTime);
            return mFinalPath;

        }
    }

    public final long pixelToTime(float pixels) {
        // Returns 0 before the timeline is sized. For example, with 2088 px for a 60000 ms video,
        // 522 px maps to 15000 ms.
        return scaledWidth == 0 ? 0 : (long) ((duration * pixels) / scaledWidth);
    }

    public final long timeToPixel(long time) {
        // Inverse of pixelToTime: 15000 ms maps back to 522 px with the same numbers.
        return (scaledWidth * time) / duration;
    }

    public final void updateProgress() {
        // Before the video is prepared, duration is 0 and polling does nothing.
        if (duration == 0) {
            return;
        }

        int currentPosition = videoView.getCurrentPosition();
        int progress = currentPosition;
        // Requires progressListener to be the TrimmerProgressListener created in the constructor,
        // since its trimmerView field is read directly.
        onProgressUpdate(((TrimmerProgressListener) progressListener).trimmerView, progress);
    }

    public final void updateSeekBarMax() {
        // Both bars span exactly the selected length, which matches the start-relative progress
        // set by setProgressBarPosition.
        topSeekBar.setMax((int) (endTime - startTime));
        bottomSeekBar.setMax((int) (endTime - startTime));
    }

    public final void setSelectedRange(int left, int right) {
        // A left edge of 0 is moved to PADDING, so the highlight never starts flush with the
        // screen edge.
        if (left == 0) {
            left = PADDING;
        }
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) topSeekBar.getLayoutParams();
        params.setMargins(left, 0, right, 0);
        topSeekBar.setLayoutParams(params);
        // The highlighted width is what remains of the screen after both margins.
        selectedWidth = SCREEN_WIDTH - left - right;
        topSeekBar.getLayoutParams().width = selectedWidth;
    }

    public static void onProgressUpdate(VideoTrimmerView view, int positionMs) {
        if (view.videoView != null) {
            long position = (long) positionMs;
            // Reaching endTime stops polling, pauses and rewinds to startTime, so only the
            // selected range is previewed.
            if (position >= view.endTime) {
                view.playbackHandler.removeMessages(2);
                view.videoView.pause();
                view.seekVideo(view.startTime);
                view.setPlayPauseViewIcon(false);
            } else {
                if (view.topSeekBar != null) {
                    // setProgressBarPosition sets both bars, so each of these checks updates both.
                    view.setProgressBarPosition(position);
                }
                if (view.bottomSeekBar != null) {
                    view.setProgressBarPosition(position);
                }

            }
        }
    }

    public final void seekVideo(long position) {
        videoView.seekTo((int) position);
    }

    public final void pauseVideo() {
        videoView.pause();
    }

    public final void pauseAndShowIcon() {
        videoView.pause();
        setPlayPauseViewIcon(false);
    }

    public final void togglePlayPause() {
        if (videoView.isPlaying()) {
            pauseVideo();
            playbackHandler.removeMessages(2);
        } else {
            videoView.start();
            topSeekBar.setVisibility(View.VISIBLE);
            bottomSeekBar.setVisibility(View.VISIBLE);

            playbackHandler.sendEmptyMessage(2);
        }
        // The icon is set from the player's state after the toggle rather than from the branch
        // taken.
        setPlayPauseViewIcon(videoView.isPlaying());
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        playIcon.setImageResource(isPlaying ? R.drawable.ic_baseline_pause_24 :
                R.drawable.ic_baseline_play_arrow_24);

    }

}
