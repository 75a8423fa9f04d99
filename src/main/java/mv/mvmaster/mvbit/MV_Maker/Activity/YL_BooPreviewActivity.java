/*
 * Plays a template's preview video on a looping player and lets the user share it, download it, or
 * fetch and unpack the template zip to open the maker screen. The share and create buttons set
 * shareRequested and saveOnly before calling showDownloadDialog, which uses those two flags to
 * start either DownloadVideoTask or DownloadZipTask. cancelDownload reads the same flags to decide
 * which task to stop and what to delete. The create button also sets extractDir, which
 * DownloadZipTask.onPostExecute later reads to count the "img_" files and set backgroundVideoUri.
 * Downloaded videos go to a folder under the public Downloads directory, where isVideoDownloaded
 * looks for them before sharing.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import shared.core.lib.common.AdaptiveSelection;
import shared.core.lib.common.BandwidthTracker;
import app.lyrical.BaseActivity;
import shared.core.lib.common.DownloadVideoRunnable;
import shared.core.lib.common.ExtractorFactory;
import app.lyrical.HomeWatcher;
import app.lyrical.OnHomePressedListener;
import shared.core.lib.common.HttpSourceFactory;
import shared.core.lib.common.MediaTimeline;
import shared.core.lib.common.PlaybackParams;
import shared.core.lib.common.PlayerApi;
import shared.core.lib.common.PlayerBase;
import shared.core.lib.common.PlayerError;
import shared.core.lib.common.PlayerFactory;
import shared.core.lib.common.PlayerListenerDefaults;
import shared.core.lib.common.TrackChooser;
import shared.core.lib.common.TrackGroupList;
import shared.core.lib.common.TrackSelectionList;
import shared.core.lib.common.UriMediaSource;
import shared.core.lib.common.VideoPlayer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

public class YL_BooPreviewActivity extends BaseActivity {
    /**
     * Count of "img_" files found by the create button when the extracted folder already exists.
     * It is static, so its value outlives this activity instance.
     */
    public static int imageCount = 0;
    /**
     * Set by DownloadZipTask.onPostExecute to background_video.mp4 inside extractDir. It is
     * static, so it outlives this activity instance.
     */
    public static Uri backgroundVideoUri;
    public ImageView createVideoButton;
    public DownloadVideoTask downloadVideoTask;
    public DownloadZipTask downloadZipTask;
    /**
     * Assigned on the background thread by DownloadVideoTask. cancelDownload and
     * DownloadVideoTask.onPostExecute read it to locate the video file. It stays null until a
     * video download has started.
     */
    public File downloadDir;
    /**
     * Set to true by DownloadZipTask.onPostExecute once the unzip step and the zip deletion are
     * done.
     */
    public boolean isExtracted;
    public SimpleExoPlayerView playerView;
    public TextView waitText;
    public YL_MbitMyApplication app;
    public Dialog downloadDialog;
    public View dialogView;
    public TextView progressText;
    public ProgressBar progressBar;
    public String videoUrl = "";
    public VideoPlayer player;
    public RelativeLayout loaderLayout;
    /**
     * Null until the create button runs. DownloadZipTask.onPostExecute dereferences it, so the zip
     * task has to be started through that handler.
     */
    public File extractDir = null;
    /**
     * Expected video length in bytes, taken from the application in onCreate. DownloadVideoTask
     * divides by it for the percent. A value of zero or below makes the task use the connection's
     * reported length instead.
     */
    public int videoSize;
    /**
     * Expected zip length in bytes. It is used as the progress divisor by DownloadZipTask in the
     * same way videoSize is used for the video.
     */
    public int zipSize;
    /**
     * When either this or saveOnly is true, a download means the preview video. When both are
     * false, it means the template zip.
     */
    public boolean shareRequested = false;
    public boolean saveOnly = false;
    /**
     * Last path part of videoUrl, taken from AdLoader.fileNameFromUrl. The share handler,
     * DownloadVideoTask and cancelDownload all use it to name the same file.
     */
    public String fileName = "";

    /**
     * Returns the text after the last '/' of the URL path, so the query string is never included.
     * For example, the path "/t/theme.zip" gives "theme.zip". A path with no '/' is returned
     * whole, and a path ending in '/' gives "".
     */
    public static String getFileName(URL extUrl) {
        String path = extUrl.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Called by the Home listener, so pressing Home stops whichever download the flags point to
     * before the screen finishes.
     */
    public static void cancelOnHome(YL_BooPreviewActivity activity) {
        activity.cancelDownload();
    }

    public static String getVideoUrl(YL_BooPreviewActivity activity) {
        return activity.videoUrl;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_preview_activity);
        try {
            AdUtil.initialize(YL_BooPreviewActivity.this);
            AdUtil.loadBanner(YL_BooPreviewActivity.this, (LinearLayout) findViewById(R.id.llBanner));
            // The listener and the receiver are both assigned to the watcher first, and then
            // startWatch is called.
            final HomeWatcher homeWatcher = new HomeWatcher(YL_BooPreviewActivity.this);
            homeWatcher.listener = new OnHomePressedListener() {
                @Override
                public void onHomePressed() {

                    Log.e("StatusActivity", "onHomePressed");
                    YL_BooPreviewActivity.cancelOnHome(YL_BooPreviewActivity.this);
                    YL_BooPreviewActivity.this.finish();
                }

                @Override
                public void onHomeLongPressed() {

                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            homeWatcher.receiver = homeWatcher.new HomeReceiver();
            homeWatcher.startWatch();
            loaderLayout = findViewById(R.id.rlLoader);

            // The player below parses videoUrl. So the application instance must already hold the
            // URL, video size and zip size when this screen opens.
            app = YL_MbitMyApplication.instance;
            videoUrl = app.getVideoUrl();
            playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);
            videoSize = YL_MbitMyApplication.instance.getVideoSize();
            zipSize = YL_MbitMyApplication.instance.getZipSize();
            Log.e("VideoSize", " " + videoSize);

            createVideoButton = findViewById(R.id.btnCreateVideo);
            AdLoader.prepareView(this, createVideoButton);
            TextView categoryName = (TextView) findViewById(R.id.txtCatName);
        } catch (Exception e) {
        }
        try {
            BandwidthTracker bandwidthMeter = new BandwidthTracker();
            AdaptiveSelection.SelectionFactory videoTrackSelectionFactory = new AdaptiveSelection.SelectionFactory(bandwidthMeter);
            TrackChooser.Settings defaults = TrackChooser.Settings.DEFAULT_SETTINGS;
            // Track selection is adaptive and driven by the bandwidth tracker created above.
            player = PlayerFactory.createPlayer(YL_BooPreviewActivity.this, new TrackChooser(defaults, videoTrackSelectionFactory));
            Uri videoURI = Uri.parse(videoUrl);
            //Produces DataSource instances through which media data is loaded.
            HttpSourceFactory dataSourceFactory = new HttpSourceFactory("exoplayer_video", null);
            //Produces Extractor instances for parsing the media data.
            ExtractorFactory extractorsFactory = new ExtractorFactory();
            UriMediaSource mediaSource = new UriMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            playerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Playback starts from position 1 ms rather than 0.
            player.seekTo(1L);
            // Only the state callback changes the UI. The other callbacks either forward to
            // PlayerListenerDefaults or do nothing.
            PlayerApi.Listener listener = new PlayerApi.Listener() {
                @Override
                public void onSuppressionReasonChanged(int reason) {
                    PlayerListenerDefaults.onSuppressionReasonChanged(this, reason);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParams playbackParameters) {

                }

                @Override
                public void onTimelineChanged(MediaTimeline timeline, int reason) {
                    PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
                }

                @Override
                public void onTimelineChanged(MediaTimeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPlayerError(PlayerError error) {

                }

                @Override
                public void onTracksChanged(TrackGroupList trackGroups, TrackSelectionList trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The loader overlay is shown while buffering and hidden when ready. Reaching
                    // the end seeks to 0 and plays again, so the preview loops until onPause or
                    // onDestroy.
                    switch (playbackState) {
                        case PlayerApi.STATE_BUFFERING:
                            // The player is buffering (loading the content at the current position).
                            loaderLayout.setVisibility(View.VISIBLE);
                            break;
                        case PlayerApi.STATE_READY:
                            // The player is able to immediately play from its current position.
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case PlayerApi.STATE_ENDED:
                            Log.i("EventListenerState", "Playback ended!");
                            // Set back to the beginning and play again
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onShuffleModeChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    PlayerListenerDefaults.onIsPlayingChanged(this, isPlaying);
                }

                @Override
                public void onSeekProcessed() {

                }
            };
            // checkThread runs first. The listener is then added as a new ListenerHolder straight
            // into the player's internal listener list.
            player.checkThread();
            player.impl.listeners.addIfAbsent(new PlayerBase.ListenerHolder(listener));

        } catch (Exception e) {
        }
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(YL_BooPreviewActivity.this, R.anim.bouncetouch));
            YL_BooPreviewActivity.this.finish();
        });
        // Sets the flags so that, if a download is needed, showDownloadDialog starts
        // DownloadVideoTask and its onPostExecute shares the result. A file of the same name
        // already in the download folder is shared at once, with no network use.
        findViewById(R.id.imgSharemagic).setOnClickListener(v -> {
            shareRequested = true;
            saveOnly = false;
            fileName = AdLoader.fileNameFromUrl(videoUrl);
            if (isVideoDownloaded(fileName)) {
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
                File file = new File(downloadDir, fileName);
                // If the file disappears between the name check and this test, the click does
                // nothing.
                if (file.exists()) {
                    shareVideo(file);
                }
            } else {
                YL_BooPreviewActivity.this.showDownloadDialog();
            }

        });

        // The work is done by DownloadVideoRunnable, posted on a new Handler with a 500 ms delay.
        findViewById(R.id.btnDownloadVideo).setOnClickListener(v -> new Handler().postDelayed(new DownloadVideoRunnable(YL_BooPreviewActivity.this), 500));

        // Clears both flags, so any dialog opened from here runs DownloadZipTask, and
        // cancelDownload takes its zip branch.
        findViewById(R.id.btnCreateVideo).setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(YL_BooPreviewActivity.this, R.anim.bouncetouch));
            try {
                shareRequested = false;
                saveOnly = false;
                URL url = new URL(app.getZipUrl());
                StringBuilder fileZip = new StringBuilder();
                // The path is base path + output path + "/" + zip name without ".zip". For
                // example, ".../theme.zip" gives "<base><out>/theme". When launchFlag is 1,
                // "/theme" is added again, giving "<base><out>/theme/theme". replace removes
                // ".zip" wherever it appears in the name.
                fileZip.append(AdLoader.getBasePath(YL_BooPreviewActivity.this))
                        .append(app.getOutputPath())
                        .append(File.separator)
                        .append(getFileName(url).replace(".zip", ""));
                if (AdLoader.launchFlag == 1) {
                    fileZip.append(File.separator)
                            .append(getFileName(url).replace(".zip", ""));
                }

                // The same path goes to the application as the preview URL and to extractDir.
                // DownloadZipTask reads extractDir after extraction.
                app.setPreviewUrl(fileZip.toString());
                extractDir = new File(fileZip.toString());
                Log.e("fileZip", "" + extractDir);
                if (!new File(fileZip.toString()).exists()) {
                    // Both flags were cleared at the top of this handler, so this test is always
                    // true here and the dialog always opens.
                    if (!shareRequested || !saveOnly) {
                        YL_BooPreviewActivity.this.showDownloadDialog();
                    }
                } else {

                    // The count is reset first, so repeated presses don't add to the previous
                    // total.
                    imageCount = 0;
                    // If the path exists but is a file, listFiles returns null. The exception that
                    // follows is swallowed by the catch below and nothing else happens.
                    for (File imageFile : new File(this.extractDir + "/").listFiles()) {
                        String filename = imageFile.getName();
                        if (filename.startsWith("img_")) {
                            imageCount++;
                        }
                    }
                    // The photo count is stored, and the maker screen opened, only when launchFlag
                    // is 1. Otherwise the count stays only in imageCount.
                    if (AdLoader.launchFlag == 1) {
                        app.setPhotoCount(imageCount);
                    }
                    Uri.parse(this.extractDir + "/background_video.mp4");
                    if (AdLoader.launchFlag == 1) {
                        startActivity(new Intent(YL_BooPreviewActivity.this, YL_BooMakerMVActivity.class));
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Chooses what to undo from the flags set by the last button. The video branch cancels
     * DownloadVideoTask and deletes its file only while the task isn't FINISHED. The zip branch
     * cancels DownloadZipTask and removes extractDir. Both branches reset the progress text and
     * bar, then dismiss the dialog. cancel(true) interrupts the worker thread, and AsyncTask then
     * calls onCancelled instead of onPostExecute.
     */
    public final void cancelDownload() {
        if (shareRequested || saveOnly) {
            if (downloadVideoTask != null && !downloadVideoTask.isCancelled()) {
                downloadVideoTask.cancel(true);
            }
            // Removes the partly written video so a later share does not find a truncated file and
            // share it as complete. A finished download stays.
            File videoFile = new File(downloadDir, fileName);
            // With no task ever started, downloadVideoTask is null and nothing is deleted.
            if (videoFile.exists() && downloadVideoTask != null && downloadVideoTask.getStatus() != AsyncTask.Status.FINISHED) {
                videoFile.delete();
                AdLoader.refreshMedia(this, videoFile.getAbsolutePath());
            }
            if (progressText != null) {
                progressText.setText("0");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        } else {
            // Pressing Home before any download also lands here with both flags false. The tasks,
            // extractDir and the dialog views are then all null, so every step is skipped.
            if (downloadZipTask != null && !downloadZipTask.isCancelled()) {
                downloadZipTask.cancel(true);
            }
            if (extractDir != null && extractDir.exists()) {
                extractDir.delete();
                AdLoader.refreshMedia(this, extractDir.getAbsolutePath());
            }
            if (progressText != null) {
                progressText.setText("0");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    }

    /**
     * Builds a fresh full-screen dialog on each call, replacing the references held in
     * downloadDialog, progressText and progressBar. It then starts the task chosen by the flags.
     * The only ways out are the cancel text, the Home watcher, or the task dismissing the dialog
     * itself.
     */
    public final void showDownloadDialog() {
        try {
            downloadDialog = new Dialog(this);
            dialogView = this.getLayoutInflater().inflate(R.layout.yl_mbit_dialog_video_download, null);
            downloadDialog.setContentView(dialogView);
            TextView txtVideoName = dialogView.findViewById(R.id.txtVideoName);
            TextView txtCancel = dialogView.findViewById(R.id.txtCancel);
            LinearLayout llBanner = dialogView.findViewById(R.id.magillBanner);
            AdUtil.loadBanner((Context) this, llBanner);
            txtVideoName.setText(app.getFolderName());

            progressText = dialogView.findViewById(R.id.txtProgress);
            TextView waitText = dialogView.findViewById(R.id.txtWait);

            progressBar = dialogView.findViewById(R.id.progressBarDownload);
            // The maximum is 10000, so animateProgress can move in hundredths of a percent. A
            // progress of 25 % maps to 2500.
            progressBar.setMax(100 * 100);
            progressBar.setProgress(0);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            downloadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // From API 28, the dialog window also lays out into the display cutout on the short
            // edges.
            if (Build.VERSION.SDK_INT >= 28)
            {
                downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                downloadDialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            try {
                downloadDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back and outside touches can't close the dialog, so a running download can only be
            // stopped through cancelDownload.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.show();
            // The task starts only after show(), so its onPreExecute and progress updates find the
            // dialog views already assigned.
            if (shareRequested || saveOnly) {
                downloadVideoTask = new DownloadVideoTask();
                downloadVideoTask.execute(videoUrl);

            } else {
                downloadZipTask = new DownloadZipTask(this);
                downloadZipTask.execute(app.getZipUrl());
            }
            txtCancel.setOnClickListener(v -> {
                cancelDownload();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animates from the bar's current value to progress × 100 over 500 ms. For example, from 2500
     * with progress 40, the bar moves from 2500 to 4000. Each call starts from wherever the
     * previous animation has reached.
     */
    public final void animateProgress(ProgressBar progressBar, int progress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 100);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public final void shareVideo(File videoFile) {
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            videoUri = Uri.fromFile(videoFile);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Only the exact name is compared, so any file with that name counts as downloaded whatever
     * its size. A missing folder gives false.
     */
    public boolean isVideoDownloaded(String fileName) {
        File downloadDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            File[] files = downloadDir.listFiles();
            for (File file : files) {
                if (file.getName().equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("StatusActivity", "onDestroy");
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("StatusActivity", "onPause");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdUtil.resumeAds(YL_BooPreviewActivity.this);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("StatusActivity", "onStop");
    }

    /**
     * Downloads the template zip into themeFolderPath and extracts it under the base path plus output
     * path. It then counts the images, records the background clip location and, when launchFlag
     * is 1, opens YL_BooMakerMVActivity.
     */
    public class DownloadZipTask extends AsyncTask<String, String, String> {
        /**
         * Assigned in doInBackground and read again in onPostExecute to rebuild both the zip path
         * and the folder path. onPostExecute uses it only when doInBackground returned null, which
         * happens only after it has been assigned.
         */
        public URL zipUrl;
        /**
         * Always the outer activity, since the dialog passes this.
         */
        public final YL_BooPreviewActivity activity;

        public DownloadZipTask(YL_BooPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                activity.waitText.setText(activity.getResources().getString(R.string.str8));
            } catch (Exception e) {
            }
        }

        @Override
        public String doInBackground(String... urls) {
            int count;
            try {
                zipUrl = new URL(urls[0]);

                // This connection is used only for getContentLength. The bytes come from a second
                // request made by openStream below.
                URLConnection conection = zipUrl.openConnection();
                conection.connect();

                // The divisor is zipSize from the application, else the connection's reported
                // length.
                int lenghtOfFile = YL_BooPreviewActivity.this.zipSize;
                // getContentLength returns -1 when the length is unknown, and Math.max turns that
                // into 1 so the division below never divides by zero. The percent then grows as
                // total × 100.
                if (lenghtOfFile <= 0) lenghtOfFile = Math.max(1, conection.getContentLength());

                InputStream input = new BufferedInputStream(zipUrl.openStream(), 8 * 1024);

                // The zip is saved as themeFolderPath/<name>.zip, and any earlier copy is removed
                // first.
                File zipWrite = new File(YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl));
                if (zipWrite.isFile()) {
                    zipWrite.delete();
                }
                File zipPathFolder = new File(YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl).replace(".zip", ""));
                if (zipPathFolder.isDirectory()) {
                    zipPathFolder.delete();
                }
                // zipWrite lives in themeFolderPath. The folders above it must exist before the
                // FileOutputStream below opens.
                File zipPathSubFolder = zipPathFolder.getParentFile().getParentFile().getParentFile();
                try {
                    // Failures here are only logged. If themeFolderPath still doesn't exist, the
                    // FileOutputStream below throws, and the task returns the error string.
                    if (!zipPathSubFolder.exists()) {
                        if (zipPathSubFolder.mkdirs()) {
                            if (zipPathFolder.getParentFile().getParentFile().mkdir()) {
                                if (zipPathFolder.getParentFile().mkdir()) {
                                    zipPathFolder.createNewFile();
                                }
                            }
                        }
                    } else {
                        if (!zipPathFolder.exists()) {
                            zipPathFolder.createNewFile();
                        }
                    }
                } catch (Exception exception) {
                    Log.d("createdirectory", "doInBackground: " + exception.getMessage());
                }
                OutputStream output = new FileOutputStream(zipWrite);

                // Data is read in 1 KB chunks, and a progress update is published for every chunk.
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // The percent is computed in long arithmetic before the int cast, so total *
                    // 100 cannot overflow. For example, 512000 bytes of a zipSize of 2048000 gives
                    // 25. With a size from the application that is too small, the value can pass
                    // 100.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            Log.v("DownloadZip", "Progress: " + progress[0]);
            YL_BooPreviewActivity.this.runOnUiThread(() -> {
                progressText.setText(progress[0] + " %");
                animateProgress(progressBar, Integer.parseInt(progress[0]));
            });
        }

        @Override
        public void onPostExecute(String error) {
            Log.v("DownloadZip", "onPostExecute");
            // A failed download is reported, and nothing is extracted or opened.
            if (error != null) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                return;
            }
            String zipFileLocation = YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl);
            StringBuilder localFile = new StringBuilder();
            localFile.append(AdLoader.getBasePath(activity))
                    .append(YL_BooPreviewActivity.this.app.getOutputPath())
                    .append(File.separator)
                    .append(getFileName(zipUrl).replace(".zip", ""));
            File zipPath = new File(localFile.toString());
            if (!zipPath.exists()) {
                zipPath.mkdirs();
            }
            // The target ends with a separator, so entry names can be appended directly. For
            // example, ".../theme/" + "img_1.png" gives ".../theme/img_1.png".
            String targetLocation = localFile.append(File.separator).toString();
            try {
                File f = new File(targetLocation);
                if (!f.isDirectory()) {
                    f.mkdirs();
                }
                ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFileLocation));
                ZipEntry ze = null;
                // Directory entries become folders, and file entries are written one after another
                // from the same stream.
                while ((ze = zin.getNextEntry()) != null) {
                    String path = targetLocation + ze.getName();
                    if (ze.isDirectory()) {
                        File unzipFile = new File(path);
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {

                        new File(path).getCanonicalPath();
                        String canonicalPath = new File(path).getCanonicalPath();
                        // The check below appends a separator to this path, so a sibling folder
                        // such as ".../theme2" does not pass as being inside ".../theme".
                        String canonicalFile = new File(targetLocation).getCanonicalPath();
                        // Entries must stay inside the target folder
                        if (canonicalPath.startsWith(canonicalFile + File.separator)) {
                            FileOutputStream zipPathWrite = new FileOutputStream(path, false);

                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = zin.read(buffer)) != -1) {
                                zipPathWrite.write(buffer, 0, len);
                            }

                            zin.closeEntry();
                            zipPathWrite.close();

                        } else {
                            // This ends the whole unzip. The Throwable catch below absorbs it, so
                            // the zip is still deleted, the dialog dismissed and the count
                            // attempted.
                            throw new SecurityException("Unsecured unzipping");
                        }

                    }
                }
                zin.close();
            } catch (Throwable t) {
                t.printStackTrace();
                Log.e("UnZipException", Log.getStackTraceString(t));
            }
            // The zip is deleted whether or not extraction succeeded.
            boolean delete = new File(zipFileLocation).delete();
            " ".concat(String.valueOf(delete));
            if (downloadDialog != null) {
                YL_BooPreviewActivity.this.downloadDialog.dismiss();
            }
            YL_BooPreviewActivity.this.isExtracted = true;
            int photoCount = 0;
            // extractDir was set by the create button handler before the dialog opened. When
            // launchFlag is 1 it points one level deeper, into a folder named after the zip. Only
            // files starting with "img_" are counted. Without that folder the template is unusable.
            if (!YL_BooPreviewActivity.this.extractDir.isDirectory()) {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            for (File imageFile : new File(YL_BooPreviewActivity.this.extractDir + "/").listFiles()) {
                String filename = imageFile.getName();
                if (filename.startsWith("img_")) {
                    photoCount++;
                }
            }
            // Unlike the create button, the count is stored whatever the value of launchFlag.
            YL_BooPreviewActivity.this.app.setPhotoCount(photoCount);
            YL_BooPreviewActivity.backgroundVideoUri = Uri.parse(YL_BooPreviewActivity.this.extractDir + "/background_video.mp4");
            if (AdLoader.launchFlag == 1) {
                activity.startActivity(new Intent(activity, YL_BooMakerMVActivity.class));
            }
        }
    }

    /**
     * Saves the preview video into a folder under the public Downloads directory. doInBackground
     * returns "" on success or a message on failure. onPostExecute then shares the file or shows a
     * toast, depending on the flags.
     */
    public class DownloadVideoTask extends AsyncTask<String, String, String> {

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            int count;
            try {
                URL url = new URL(urls[0]);

                URLConnection conection = url.openConnection();
                conection.connect();

                // The divisor is videoSize, read from getVideoSize() in onCreate, else the
                // connection's reported length.
                int lenghtOfFile = YL_BooPreviewActivity.this.videoSize;
                // Uses the same fallback as the zip task: an unknown length of -1 becomes 1, which
                // avoids division by zero.
                if (lenghtOfFile <= 0) lenghtOfFile = Math.max(1, conection.getContentLength());

                InputStream input = new BufferedInputStream(url.openStream(),
                        8 * 1024);
                fileName = AdLoader.fileNameFromUrl(YL_BooPreviewActivity.this.videoUrl);
                downloadDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
                if (!downloadDir.exists()) {
                    // mkdir creates only the last level, so the public Downloads directory itself
                    // must already exist.
                    downloadDir.mkdir();
                }
                // Output stream
                OutputStream output = new FileOutputStream(new File(downloadDir, fileName));

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // For example, 3145728 bytes of a videoSize of 6291456 gives 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }

            return "";
        }

        // Update progress bar
        @Override
        public void onProgressUpdate(String... progress) {
            Log.v("DownloadVideo", "Progress: " + progress[0]);
            // setting progress percentage
            runOnUiThread(() -> {
                // Values above 100 occur when videoSize is smaller than the real file. They are
                // dropped, so the bar stays at the last value of 100 or less.
                if (Integer.parseInt(progress[0]) <= 100) {
                    progressText.setText(progress[0] + " %");
                    animateProgress(progressBar, Integer.parseInt(progress[0]));
                }
            });
        }

        @Override
        public void onPostExecute(String error) {
            Log.v("DownloadVideo", "onPostExecute");
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            // A failed download is reported and its partial file removed; it is neither shared
            // nor saved.
            if (!error.isEmpty()) {
                if (downloadDir != null) {
                    new File(downloadDir, fileName).delete();
                }
                Toast.makeText(YL_BooPreviewActivity.this, error, Toast.LENGTH_SHORT).show();
                return;
            }
            // When shareRequested is set, it takes priority over saveOnly.
            if (shareRequested) {
                File videoFile = new File(downloadDir, fileName);
                shareVideo(videoFile);

            } else if (saveOnly) {
                Toast.makeText(YL_BooPreviewActivity.this, "Download Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
