/*
 * Plays a theme's preview video on a loop and lets the user either share that video or build their
 * own from the theme's template. The share and download buttons look in the public
 * Downloads/MagicalVideo folder first; a saved file is shared at once, otherwise a progress dialog
 * starts a VideoDownloadTask that saves the video and then shares it. The create button checks for
 * the unpacked template folder under the base path; when it is missing, the same dialog starts a
 * ZipDownloadTask, which saves the zip, unpacks it into that folder, deletes the zip and opens the
 * maker screen. The shareMode flag set by each button decides which task the dialog starts and
 * which task and file cancelDownload discards, so it is set before showDownloadDialog runs.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.HomeWatcher;
import app.lyrical.OnHomePressedListener;
import app.lyrical.core.util.FileUtils;
import shared.core.lib.common.AdaptiveSelection;
import shared.core.lib.common.BandwidthTracker;
import shared.core.lib.common.ExtractorFactory;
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * The screen's state is kept in public fields, and the two inner download tasks read and write
 * them directly: the sizes, progress widgets, dialog, save folder and file name.
 */
public class YL_MBitPreviewActivity extends BaseActivity {
    /**
     * Read from the application in onCreate. It feeds the player, the shared file's name and the
     * video download.
     */
    public String videoUrl = "";
    public ImageView createVideoButton;
    /**
     * Holds the template's unpack folder, the path the create button builds without the .zip
     * suffix, not the downloaded zip itself. cancelDownload deletes it when a template download is
     * cancelled.
     */
    public File zipFile = null;
    /**
     * True for a video share or download and false for a template download. It is read by
     * showDownloadDialog and cancelDownload.
     */
    public boolean shareMode = false;
    /**
     * Set by the share buttons and again by VideoDownloadTask. Together with saveDirectory it
     * names the downloaded video.
     */
    public String videoFileName = "";

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Hand the back press to the inherited back-press dispatcher.
        super.onBackPressed();
    }


    /**
     * The dialog's bar has a maximum of 10000, and percentages reach it scaled by 100 through
     * animateProgress.
     */
    public ProgressBar progressBar;
    /**
     * Assigned only in VideoDownloadTask.doInBackground, so it stays null until a video download
     * has started.
     */
    public File saveDirectory;
    public Dialog progressDialog;
    /**
     * Each call to showDownloadDialog replaces one of these with a new task, and cancelDownload
     * acts only on the latest one.
     */
    public VideoDownloadTask videoTask;
    public ZipDownloadTask zipTask;
    public RelativeLayout loadingLayout;
    public TextView progressText;
    /**
     * These are expected byte sizes; a value of zero or less makes a task divide by the
     * connection's content length instead.
     */
    public int zipSize, videoSize;
    public YL_MbitMyApplication app;
    public VideoPlayer player;
    public SimpleExoPlayerView playerView;

    /**
     * Only ZipDownloadTask.onPreExecute writes to it, inside a try that ignores any failure.
     */
    public TextView statusText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_preview_activity);
        // A failure in any step of this block silently skips the remaining steps in it, but the
        // player setup and button listeners below still run.
        try {
            AdUtil.initialize(this);
            LinearLayout llBanner = findViewById(R.id.llBanner);
            AdUtil.loadBanner(this, llBanner);

            HomeWatcher homeWatcher = new HomeWatcher(this);

            OnHomePressedListener mReceiver;


            mReceiver = new OnHomePressedListener() {

                @Override
                public void onHomePressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    // The download is cancelled before finish so that a running task is stopped
                    // and its partial file or folder is removed.
                    cancelDownloadOf(YL_MBitPreviewActivity.this);
                    YL_MBitPreviewActivity.this.finish();

                }

                @Override
                public void onHomeLongPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            // The watcher's listener and receiver fields are set directly before startWatch is
            // called.
            homeWatcher.listener = mReceiver;
            homeWatcher.receiver = homeWatcher.new HomeReceiver();
            homeWatcher.startWatch();

            loadingLayout = findViewById(R.id.rlLoader);
            app = YL_MbitMyApplication.instance;
            videoUrl = app.getVideoUrl();
            playerView = findViewById(R.id.exoPlayer1);

            // The theme lists store the video's and the zip's byte sizes in the application. The
            // download tasks divide by them, or by the connection's reported length when a size is 0.
            videoSize = app.getVideoSize();
            zipSize = app.getZipSize();

            createVideoButton = findViewById(R.id.btnCreateVideo);
            AdLoader.prepareView(this, createVideoButton);
            TextView titleTextView = findViewById(R.id.txtCatName);


        } catch (Exception e) {
        }





            // The bandwidth meter feeds the adaptive selection factory, the track chooser uses
            // that factory, and the player is built on the chooser.
            try {
                //create the player instance.
                BandwidthTracker bandwidthMeter = new BandwidthTracker();

                AdaptiveSelection.SelectionFactory trackSelectionFactory = new AdaptiveSelection.SelectionFactory(bandwidthMeter);
                TrackChooser trackSelector = new TrackChooser(TrackChooser.Settings.DEFAULT_SETTINGS, trackSelectionFactory);
                player = PlayerFactory.createPlayer(this, trackSelector);

                //Bind the player to the view.
                Uri uri = Uri.parse(videoUrl);
                HttpSourceFactory dataSourceFactory = new HttpSourceFactory("exoplayer_video", null);
                ExtractorFactory extractorsFactory = new ExtractorFactory();
                // The media source combines the parsed URI with the HTTP data source factory and
                // the extractor factory, and passes null for the two remaining arguments.
                UriMediaSource mediaSource = new UriMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                playerView.setPlayer(player);
                //prepare the player
                player.prepare(mediaSource);
                //Play as soon as the player is ready.
                player.setPlayWhenReady(true);
                player.seekTo(1L);

                // Of these callbacks, only onPlayerStateChanged does work of its own. Three others
                // hand their calls on to PlayerListenerDefaults, and the rest are empty.
                PlayerApi.Listener listener = new PlayerApi.Listener() {

                    @Override
                    public void onTracksChanged(TrackGroupList trackGroups, TrackSelectionList trackSelections) {

                    }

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
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        PlayerListenerDefaults.onIsPlayingChanged(this, isPlaying);
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {


                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Buffering shows the loader and ready hides it. Ended seeks back to 0 and
                        // resumes, so the preview repeats until the screen pauses or closes.
                        switch (playbackState) {
                            case PlayerApi.STATE_BUFFERING:
                                //The player is buffering media.
                                loadingLayout.setVisibility(View.VISIBLE);

                                break;
                            case PlayerApi.STATE_ENDED:
                                //The player has finished playing the media.
                                Log.i("EventListenerState", "Playback ended!");
                                player.seekTo(0L);
                                player.setPlayWhenReady(true);
                                break;
                            case PlayerApi.STATE_IDLE:
                                //The player does not have any media to play.
                                break;
                            case PlayerApi.STATE_READY:
                                loadingLayout.setVisibility(View.GONE);
                                //The player is able to immediately play from its current position.
                                break;


                        }
                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                };
                //Register the listener with the player.
                player.checkThread();
                player.impl.listeners.addIfAbsent(new PlayerBase.ListenerHolder(listener));
            } catch (Exception e) {
            }







        // The back arrow only finishes the screen; it does not call cancelDownload.
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        findViewById(R.id.imgSharemagic).setOnClickListener(view -> {
            shareMode = true;

            view.startAnimation(AnimationUtils.loadAnimation(YL_MBitPreviewActivity.this, R.anim.bouncetouch));

            videoFileName = AdLoader.fileNameFromUrl(videoUrl);

            // isVideoSaved matches the exact name in the folder listing. If the listing matches
            // but the file check fails, the tap does nothing.
            if (isVideoSaved(videoFileName)) {
                File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
                File file = new File(saveDirectory, videoFileName);
                if (file.exists()) {
                    shareVideo(file);
                }
            } else {
                showDownloadDialog();
            }
        });

        // This button follows the same path as the share button: it shares a saved copy, or it
        // downloads the video and shares it when the download finishes.
        findViewById(R.id.btnDownloadVideo).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));

            shareMode = true;

            videoFileName = AdLoader.fileNameFromUrl(videoUrl);

            if (isVideoSaved(videoFileName)) {
                File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
                File file = new File(saveDirectory, videoFileName);
                if (file.exists()) {
                    shareVideo(file);
                }
            } else {
                showDownloadDialog();
            }

        });




        findViewById(R.id.btnCreateVideo).setOnClickListener(view -> {

            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));

            try {
                // Setting false makes the dialog start the template task and makes cancelDownload
                // delete the template folder instead of the video.
                shareMode = false;



                // For example, a zip URL whose path ends in /love.zip gives the name love.zip, so
                // the folder becomes base path, output path, a separator, then love. A malformed
                // URL throws, the catch below swallows it, and the tap does nothing.
                URL zipUrl = new URL(app.getZipUrl());
                StringBuilder builder = new StringBuilder();
                builder.append(AdLoader.getBasePath(YL_MBitPreviewActivity.this))
                        .append(app.getOutputPath())
                        .append(File.separator)
                        .append(getFileName(zipUrl).replace(".zip", ""));

                // The same folder path is stored on the application with setPreviewUrl before the
                // download decision is made.
                app.setPreviewUrl(builder.toString());

                zipFile = new File(builder.toString());
                Log.d("alalaal file fileZip", zipFile.toString());


                // If the folder already exists, the template counts as unpacked and the maker
                // opens without a download. A folder left from an earlier run counts the same way.
                if (!new File(builder.toString()).exists()) {
                    if (!shareMode) {
                        showDownloadDialog();
                    }
                } else {
                    startActivity(new Intent(YL_MBitPreviewActivity.this, New_MbitMakerActivity.class));
                }
            } catch (Exception e) {
            }
        });
    }











    /**
     * The entry name is appended straight to location, so location must end with a separator. The
     * zip task appends one before calling. Any error, including the path check below, is caught,
     * logged and answered with false, so the caller can tell a partial unpack from a full one.
     */
    public static boolean unzip(String zipFile, String location) {
        // size holds the number of bytes read per chunk. A full chunk is 1024 bytes, and the last
        // read returns -1.
        int size;
        int BUFFER_SIZE = 1024;

        try {
            File f = new File(location);
            if (!f.isDirectory()) {
                // The target folder is made first, so the canonical path check below compares
                // against a real directory.
                f.mkdirs();
            }
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {

                    // For example, location /x/love/ and entry img/a.png give /x/love/img/a.png.
                    // Parent folders are made only for directory entries, so a file entry whose
                    // folder has no entry of its own fails to open and the method returns false.
                    String path = location + ze.getName();


                    if (ze.isDirectory()) {
                        File unzipFile = new File(path);
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {


                        Log.d("TAG", "downloadZip: " + new File(path).getCanonicalPath());
                        // Refuse entries that would be written outside the target folder.
                        if (new File(path).getCanonicalPath().startsWith(new File(location).getCanonicalPath())) {
                            // Passing false overwrites any file already at the path rather than
                            // appending to it.
                            FileOutputStream fout = new FileOutputStream(path, false);
                            try {
                                byte[] buffer = new byte[BUFFER_SIZE];
                                while ((size = zin.read(buffer)) != -1) {
                                    fout.write(buffer, 0, size);
                                }

                                zin.closeEntry();
                            } finally {
                                fout.close();
                            }
                        } else {
                            throw new SecurityException("Unsecured unzipping");
                        }
                    }
                }
            } finally {
                // The stream is closed on both success and failure before the outer catch decides
                // the result.
                zin.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
            return false;
        }
        return true;
    }

    /**
     * Returns the text after the last slash of the URL path, and the query is never part of it.
     * For example, /themes/love.zip?v=2 gives love.zip, and a path that ends in a slash gives an
     * empty string.
     */
    public static String getFileName(URL extUrl) {
        String filename = "";
        //Parsing the URL
        String path = extUrl.getPath();
        filename = path.substring(path.lastIndexOf('/') + 1);
        return filename;
    }

    /**
     * This is the static entry point used by the home-press listener in onCreate.
     */
    public static void cancelDownloadOf(YL_MBitPreviewActivity activity) {
        activity.cancelDownload();
    }

    /**
     * Both branches reset the progress widgets and dismiss the dialog. The dialog cannot be
     * cancelled otherwise, so this method and the tasks' completion are the only ways it closes.
     */
    public final void cancelDownload() {
        // shareMode picks which task and which file to discard.
        if (shareMode) {
            if (videoTask != null) {
                if (!videoTask.isCancelled()) {
                    videoTask.cancel(true);
                }
            }
            // saveDirectory is null if no video task has run yet. In that case the path has no
            // parent, and the task-status check below keeps it from being deleted.
            File file = new File(saveDirectory, videoFileName);
            // Only a download still in flight leaves a partial file; a finished one is kept.
            if (videoTask != null && videoTask.getStatus() != AsyncTask.Status.FINISHED && file.exists()) {
                file.delete();
                // After a deletion the media store is refreshed with the removed path so the file
                // stops being listed.
                AdLoader.refreshMedia(YL_MBitPreviewActivity.this, file.getAbsolutePath());
            }

            if (progressText != null)
                progressText.setText("0");
            if (progressBar != null)
                progressBar.setProgress(0);
            if (progressDialog != null) progressDialog.dismiss();
        } else {
            if (zipTask != null) {
                if (!zipTask.isCancelled()) {
                    zipTask.cancel(true);
                }
            }
            // The template folder is deleted whenever it exists, whatever state the task is in.
            if (zipFile != null) {
                if (zipFile.exists()) {
                    zipFile.delete();
                    AdLoader.refreshMedia(YL_MBitPreviewActivity.this, zipFile.getAbsolutePath());
                }
            }
            if (progressText != null)
                progressText.setText("0");
            if (progressBar != null)
                progressBar.setProgress(0);
            if (progressDialog != null) progressDialog.dismiss();
        }
    }


    /**
     * Builds a full-screen, non-cancellable dialog, then starts the task that matches shareMode.
     * Callers must set shareMode before calling it.
     */
    public final void showDownloadDialog() {
        progressDialog = new Dialog(this);
        dialogView = getLayoutInflater().inflate(R.layout.yl_mbit_dialog_video_download, null);

        progressDialog.setContentView(dialogView);
        TextView titleTextView = dialogView.findViewById(R.id.txtVideoName);
        TextView cancelButton = dialogView.findViewById(R.id.txtCancel);
        LinearLayout adsLayout = dialogView.findViewById(R.id.magillBanner);

        AdUtil.loadBanner((Context) this, adsLayout);


        titleTextView.setText(app.getFolderName());
        progressText = dialogView.findViewById(R.id.txtProgress);
        TextView waitTextView = dialogView.findViewById(R.id.txtWait);
        progressBar = dialogView.findViewById(R.id.progressBarDownload);
        // With a maximum of 10000, animateProgress's percent times 100 maps 100 percent to a full
        // bar; for example, 37 percent becomes 3700.
        progressBar.setMax(10000);
        progressBar.setProgress(0);
        AdLoader.styleText(YL_MBitPreviewActivity.this, titleTextView);
        AdLoader.styleText(YL_MBitPreviewActivity.this, progressText);
        AdLoader.styleText(YL_MBitPreviewActivity.this, waitTextView);
        AdLoader.styleText(YL_MBitPreviewActivity.this, cancelButton);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Dimming is removed, and on Android P and later the window also extends past the layout
        // limits and into short-edge display cutouts.
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            // Sticky immersive mode hides the navigation bar while the dialog shows; a failure
            // here is only logged.
            progressDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The task starts right after the dialog shows, and the cancel button is wired afterward
        // on the same UI thread.
        if (shareMode) {
            videoTask = new VideoDownloadTask();
            videoTask.execute(videoUrl);
        } else {
            zipTask = new ZipDownloadTask(this);
            zipTask.execute(app.getZipUrl());
        }
        cancelButton.setOnClickListener(view -> {
            cancelDownload();
        });

    }

    /**
     * Set to true only in ZipDownloadTask.onPostExecute, after a successful unpack and just before
     * the maker opens.
     */
    public boolean downloadDone;


    public final void animateProgress(ProgressBar progressBar, int newProgress) {
        // The bar animates from its current value to newProgress times 100 over 500 ms and slows
        // down near the end. For example, moving from 2500 to 42 percent animates to 4200.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }


    /**
     * Takes the video URL as its single argument. It saves the video into Downloads/MagicalVideo
     * and returns an empty string on success, so that onPostExecute can share the file.
     */
    public class VideoDownloadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            Object[] arrayOfObject = objects;
            try {
                URL url = new URL(((String) arrayOfObject[0]));
                // This first connection is used only for its content length; the bytes are read
                // through url.openStream, which opens a connection of its own.
                URLConnection connection = url.openConnection();
                connection.connect();

                // Copied into a local before the loop so the division below uses a single value
                // for the whole download: videoSize, else the connection's reported length.
                int videoSize = YL_MBitPreviewActivity.this.videoSize;
                // getContentLength returns -1 when the length is unknown, and Math.max turns that
                // into 1 so the division never divides by zero. For example, with length 2000000,
                // after 500000 bytes the progress is 500000*100/2000000, which is 25.
                if (videoSize <= 0) videoSize = Math.max(1, connection.getContentLength());

                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                videoFileName = AdLoader.fileNameFromUrl(videoUrl);
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                saveDirectory = new File(dirPath);

                if (!saveDirectory.exists()) {
                    // mkdir creates only the last folder, so this relies on the Downloads
                    // directory already existing.
                    saveDirectory.mkdir();
                }


                // An existing file with the same name is overwritten.
                OutputStream output = new FileOutputStream(new File(saveDirectory, videoFileName));

                byte[] data = new byte[1024];

                long total = 0;

                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 stays exact for large files. A progress value
                    // is published after every read of up to 1024 bytes.
                    publishProgress(new String[]{String.valueOf((int) ((total * 100) / videoSize))}); // Update progress
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                inputStream.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A non-empty result marks failure.
                return "Something went wrong";
            }
            return "";
        }

        @Override
        public void onPostExecute(final Object result) {
            Log.v("DownloadVideo", "onPostExecute");

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            File file = new File(saveDirectory, videoFileName);
            // A failed download is not shared, and its partial file is removed so that it is not
            // taken for a saved video on the next tap.
            if (!"".equals(result)) {
                file.delete();
                return;
            }
            // Only a successful download reaches here, and the complete file is shared right away.
            shareVideo(file);
        }

        /**
         * Cancelling resets the dialog's text and bar to zero; dismissing the dialog is left to
         * cancelDownload.
         */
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
        public void onProgressUpdate(Object[] objects) {
            final Object[] values = objects;
            Log.v("DownloadVideo", "Progress: " + values[0]);
            YL_MBitPreviewActivity.this.runOnUiThread(() -> {
                progressText.setText(values[0] + " %");
                animateProgress(progressBar, Integer.parseInt((String) values[0]));
            });
        }
    }

    /**
     * Takes the zip URL as its single argument. The zip is saved under
     * YL_MbitMyApplication.themeFolderPath and is unpacked into the base-path folder in
     * onPostExecute. A null result means the download succeeded.
     */
    public class ZipDownloadTask extends AsyncTask {
        public URL zipUrl;
        public final YL_MBitPreviewActivity activity;

        public ZipDownloadTask(YL_MBitPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Object[] arrayOfObject = objects;
            try {
                // zipUrl is kept in a field because onPostExecute derives the zip and folder names
                // from it.
                zipUrl = new URL(((String) arrayOfObject[0]));
                URLConnection connection = zipUrl.openConnection();
                connection.connect();

                // The divisor is zipSize, else the connection's reported length.
                int zipSize = YL_MBitPreviewActivity.this.zipSize;
                if (zipSize <= 0) zipSize = Math.max(1, connection.getContentLength());
                InputStream inputStream = new BufferedInputStream(zipUrl.openStream(), 8192);

                // The zip and its unpack folder sit side by side under
                // YL_MbitMyApplication.themeFolderPath. A stale zip is removed before the new one is
                // written.
                File fileZip = new File(YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl));
                if (fileZip.isFile()) {
                    fileZip.delete();
                }

                File fileFolder = new File(YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl).replace(".zip", ""));
                if (fileFolder.isDirectory()) {
                    fileFolder.delete();
                }


                // This is the folder's parent's parent's parent. For example, the folder
                // /a/b/c/love gives /a. When it is missing, /a, /a/b and /a/b/c are created in
                // turn, and the && chain stops at the first step that fails. Any exception here is
                // only logged, and the download goes on.
                File basePath = fileFolder.getParentFile().getParentFile().getParentFile();
                try {
                    boolean shouldCreateFile;
                    if (!basePath.exists()) {
                        shouldCreateFile = basePath.mkdirs()
                                && fileFolder.getParentFile().getParentFile().mkdir()
                                && fileFolder.getParentFile().mkdir();
                    } else {
                        shouldCreateFile = !fileFolder.exists();
                    }
                    if (shouldCreateFile) {
                        fileFolder.createNewFile();
                    }

                } catch (Exception e) {
                    Log.d("createdirectory", "doInBackground: " + e.getMessage());
                }

                // The downloaded bytes go to the zip path under the theme folder, not to the
                // unpack folder.
                OutputStream output = new FileOutputStream(fileZip);

                byte[] data = new byte[1024];

                long total = 0;

                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // Publish the downloaded share in percent
                    publishProgress(new String[]{String.valueOf((int) ((total * 100) / zipSize))}  // Update progress
                    );
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                inputStream.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A non-null result marks failure; onPostExecute then opens no maker.
                return "Something went wrong";
            }
            // Null tells onPostExecute that the zip is complete and can be unpacked.
            return null;
        }


        @Override
        public void onPostExecute(final Object result) {
            try {
                Log.v("DownloadZip", "onPostExecute");

                // The source zip sits under themeFolderPath. The destination below is the same
                // folder path the create button checks, so after a successful unpack the next tap
                // opens the maker directly.
                String fileNameWithPath = YL_MbitMyApplication.themeFolderPath + "/" + getFileName(zipUrl);


                StringBuilder builder = new StringBuilder();
                builder.append(AdLoader.getBasePath(activity))
                        .append(YL_MBitPreviewActivity.this.app.getOutputPath())
                        .append(File.separator)
                        .append(getFileName(zipUrl).replace(".zip", ""));

                File file = new File(builder.toString());
                // The destination folder is created before unzip runs, because the failure branch
                // below deletes it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                builder.append(File.separator);
                // The && short-circuits, so unzip runs only when the download returned null.
                boolean unpacked = result == null && unzip(fileNameWithPath, builder.toString());

                File fileZip = new File(fileNameWithPath);
                // The zip is deleted whether or not the unpack succeeded, and the result of the
                // delete is only logged.
                Log.d("DELETED ", " " + fileZip.delete());

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // After a failed download or unpack the folder goes too, so no maker opens on a
                // missing or partial template and the next tap downloads it again.
                if (!unpacked) {
                    FileUtils.deleteFile(file);
                    return;
                }
                downloadDone = true;
                activity.startActivity(new Intent(activity, New_MbitMakerActivity.class));

            } catch (Throwable e) {
            }
        }

        /**
         * Cancelling resets the dialog's text and bar to zero; deleting the folder is left to
         * cancelDownload.
         */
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
                // The status text comes from the string resource str8, and any failure to set it
                // is ignored.
                activity.statusText.setText(activity.getResources().getString(R.string.str8));
            } catch (Exception ignored) {
                //ignored
            }
        }

        @Override
        public void onProgressUpdate(Object[] objects) {
            final Object[] values = objects;
            super.onProgressUpdate(objects);

            Log.v("DownloadZip", "Progress: " + values[0]);

            YL_MBitPreviewActivity.this.runOnUiThread(() -> {
                progressText.setText(values[0] + " %");
                animateProgress(progressBar, Integer.parseInt((String) values[0]));
            });
        }
    }


    /**
     * Inflated again on each showDownloadDialog call; the dialog's widgets are looked up inside
     * it.
     */
    public View dialogView;


    public final void shareVideo(final File file) {
        Uri videoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(YL_MBitPreviewActivity.this, getPackageName() + ".fileprovider", file);
        } else videoUri = Uri.fromFile(file);

        // The send intent carries the video as an mp4 stream plus a line of text built from the
        // package name, and the chooser lets the user pick the target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Scans Downloads/MagicalVideo for an exact, case-sensitive name match. It returns false when
     * the folder is missing, so a name such as love.mp4 counts as saved only if that exact file is
     * in the folder.
     */
    public boolean isVideoSaved(String fileName) {
        // Check if the file exists in the specified directory
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.getName().equals(fileName)) {
                    return true; // Video already saved
                }
            }
        }
        return false; // Video not saved
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("StatusActivity", "onDestroy");
        // player is null when its setup threw in onCreate, so it is checked here, in onPause and
        // in onResume.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("StatusActivity", "onPause");
        if (player != null) {
            // Pausing stops playback without releasing the player, and onResume restarts it from
            // the same position.
            player.setPlayWhenReady(false);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("StatusActivity", "onStop");

    }


}
