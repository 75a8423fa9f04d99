/*
 * Lets the user fill a set number of photo slots for a video template while a preview of the
 * template loops, then builds an ffmpeg command from the template's JSON and encodes the result
 * with a progress dialog. onCreate starts the player, copies the bundled tune to a temp mp3 and
 * starts LoadConfigTask, which reads system_log.json from the preview folder into config and
 * creates one empty slot per required photo. Tapping a slot stores that image's width and height
 * in the app and opens the picker; onResume loads the chosen paths back into the slot lists. The
 * create button checks every slot, picks an output path and calls runEncode, which starts ffmpeg
 * asynchronously. ffmpeg statistics and the finish result are wrapped as Callables in pendingTasks
 * and run by taskRunner, which onResume posts and onDestroy removes.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.BaseActivity;
import app.lyrical.FileNameBuilder;
import app.lyrical.PhotoItem;
import app.lyrical.AdLoader;
import app.lyrical.AudioEntry;
import app.lyrical.OnHomePressedListener;
import app.lyrical.HomeWatcher;
import app.lyrical.AdUtil;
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
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_MbitMakerActivity extends BaseActivity {

    /**
     * Slot index last tapped, stored by selectImageAt just before the photo picker opens.
     */
    public static int selectedPosition = 0;
    /**
     * Shared between the ffmpeg callbacks that add tasks and taskRunner that polls them. A
     * concurrent queue lets adds and polls happen without outside locking, and it keeps FIFO
     * order.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue();
    /**
     * Schedules taskRunner. Static, so every instance of this screen shares one handler and one
     * task queue.
     */
    public static final Handler mainHandler = new Handler();
    // Drains the queued tasks on the main thread every 250 ms.
    public static final Runnable taskRunner = new Runnable() {
        public void run() {
            Callable callable;
            // Polls until the queue is empty, so every task queued since the last pass runs in
            // this pass. An exception from one task is swallowed so the tasks after it still run.
            do {
                callable = New_MbitMakerActivity.pendingTasks.poll();
                if (callable != null) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                    }
                }
            } while (callable != null);
            // Reposts itself, so the drain repeats until onDestroy removes the callbacks.
            New_MbitMakerActivity.mainHandler.postDelayed(this, 250);
        }
    };
    public YL_MbitMyApplication app;
    /**
     * Parsed template JSON, set by LoadConfigTask. It stays null if the file can't be read or
     * parsed, and then runEncode and selectImageAt fail inside their catch blocks.
     */
    public JSONObject config;
    public Activity activity;
    public SimpleExoPlayerView playerView;
    public VideoPlayer player;
    public AlertDialog progressDialog;
    /**
     * Taken from element 1 of the template's "d" array after token expansion.
     */
    public int targetDuration;
    public RelativeLayout loaderLayout;
    /**
     * Latest ffmpeg statistics. Cleared by resetFfmpegState before each encode so stale numbers
     * are not shown.
     */
    public Statistics statistics;
    public TextView txtProgress;
    public ProgressBar loader;
    /**
     * Temp copy of the bundled tune. Added to the ffmpeg inputs only when app.pendingRefresh is
     * true.
     */
    public File audioFile;
    /**
     * Three per-slot lists, each filled with "" placeholders, one per required photo. photos backs
     * the adapter at first. selectdPhotos is checked by the create button and later replaces the
     * adapter's list. imagePaths supplies the slot files to the ffmpeg command.
     */
    public ArrayList<String> photos = new ArrayList();
    public ArrayList<String> selectdPhotos = new ArrayList();
    public ArrayList<String> imagePaths = new ArrayList();


    public Dialog createDialog;
    public RecyclerView listPhotos;

    public PhotoAdapter adapter;
    public TextView txtTotal;
    /**
     * Location of the template preview played in the player, taken from the app in onCreate.
     */
    public String videoPath = "";
    /**
     * Index of the first empty slot found by the create button. It is kept until selectImageAt
     * sets it back to null.
     */
    public Integer pendingSelection;


    /**
     * Each statistics update is wrapped in a Callable and queued, so the statistics field and
     * progress views change only when taskRunner runs it. activateVideoTab calls this on every
     * resume.
     */
    public void registerStatisticsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(Statistics stats) {
                Callable statisticsTask = new Callable() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        New_MbitMakerActivity.this.statistics = stats;
                        New_MbitMakerActivity.this.updateProgress();
                        return null;
                    }
                };
                New_MbitMakerActivity.pendingTasks.add(statisticsTask);
            }
        });
    }

    /**
     * Queues a task that does nothing when run. The finish callback queues it just ahead of the
     * result task.
     */
    public void enqueueEmptyTask() {
        Callable emptyTask = new Callable() {
            public Object call() {
                return null;
            }
        };
        pendingTasks.add(emptyTask);
    }

    /**
     * Nothing is shown until statistics arrive and their time is positive. The percent is frame /
     * 100 * 10 truncated to an int; for example frame 505 gives 50.5, shown as "50%". The bar target
     * is percent * 100 because loader max is 10000, so 50% animates to 5000.
     */
    public void updateProgress() {
        if (this.statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        Float valueOf;
        if (((float) this.statistics.getTime()) > 0.0f) {
            int i = (int) ((((float) this.statistics.getVideoFrameNumber()) / 100.0f) * 10.0f);
            TextView textView = this.txtProgress;
            StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append("%");
            textView.setText(sb.toString());
            valueOf = Float.valueOf((((float) this.statistics.getVideoFrameNumber()) / 100.0f) * 10.0f);
            Log.e("progressvelue", "0111 -----" + this.statistics.getVideoFrameNumber());
            ProgressBar progressBar = this.loader;
            String str = "progress";
            int[] iArr = new int[2];
            iArr[0] = this.loader.getProgress();
            // Animates from the bar's current progress rather than from zero, so back-to-back
            // updates move smoothly. Example: a bar at 2000 that receives 50% moves to 5000 over
            // 500 ms, easing out.
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, str, iArr[0], i * 100);
            progressAnimator.setDuration(500);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_activity_make);
        this.activity = this;
        // Resets the shared AdLoader counter each time this screen is created.
        AdLoader.counter = 0;
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanne));
        // Builds a dialog from progress_dialog_layout that back and outside touches can't dismiss.
        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.progress_dialog_layout, null);
        progressDialogBuilder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.progressDialogText);
        progressDialog = progressDialogBuilder.create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Pressing home finishes this screen; a long press only logs. The try keeps a failure in
        // the watcher setup from stopping the rest of onCreate.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        try {

            mHomeWatcher.listener = new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    finish();
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            mHomeWatcher.receiver = mHomeWatcher.new HomeReceiver();

            mHomeWatcher.startWatch();
        } catch (Exception e) {
            Log.d("Background", ((Object) e.getStackTrace()) + "");

            e.getMessage();

        }

        CardView cv = findViewById(R.id.videoCardViews);
        this.txtTotal = findViewById(R.id.txtTotals);
        TextView txtCatName = findViewById(R.id.txtCatName);
        this.loaderLayout = findViewById(R.id.rlLoader);

        app = YL_MbitMyApplication.instance;
        // pendingRefresh starts false here. runEncode reads it at encode time to decide whether
        // the copied audio becomes an input.
        app.pendingRefresh = false;
        videoPath = app.getVideoUrl();
        playerView = findViewById(R.id.exoPlayer1);
        // Click of the back image
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_MbitMakerActivity.this.finish();
            }
        });
        try {
            // Builds a player with an adaptive track selector and a URI media source that loads
            // videoPath through an HTTP data source factory, then starts playing from position 1.
            // If anything throws, player stays null, which onPause and onDestroy check before use.
            BandwidthTracker bandwidthMeter = new BandwidthTracker();
            AdaptiveSelection.SelectionFactory videoTrackSelectionFactory = new AdaptiveSelection.SelectionFactory(bandwidthMeter);
            TrackChooser.Settings parameters = TrackChooser.Settings.DEFAULT_SETTINGS;
            player = PlayerFactory.createPlayer(this, new TrackChooser(parameters, videoTrackSelectionFactory));
            Uri videoUri = Uri.parse(videoPath);
            HttpSourceFactory dataSourceFactory = new HttpSourceFactory("exoplayer_video", null);
            ExtractorFactory extractorsFactory = new ExtractorFactory();
            UriMediaSource mediaSource = new UriMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            playerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            player.seekTo(1L);
            PlayerApi.Listener eventListener = new PlayerApi.Listener() {
                public void onSuppressionReasonChanged(int reason) {
                    PlayerListenerDefaults.onSuppressionReasonChanged(this, reason);
                }

                public void onLoadingChanged(boolean isLoading) {
                }

                // Shows the loader while buffering and restarts playback when it ends.
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Any other state leaves the loader as it is.
                    if (playbackState == PlayerApi.STATE_BUFFERING) {
                        loaderLayout.setVisibility(View.VISIBLE);
                    } else if (playbackState != PlayerApi.STATE_READY) {
                        if (playbackState == PlayerApi.STATE_ENDED) {
                            Log.i("EventListenerState", "Playback ended!");
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            return;
                        }
                        return;
                    } else {
                        loaderLayout.setVisibility(View.GONE);
                    }
                }

                public void onSeekProcessed() {
                }

                public void onTimelineChanged(MediaTimeline timeline, int reason) {
                    PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
                }

                public void onTimelineChanged(MediaTimeline timeline, Object manifest, int reason) {
                }

                public void onTracksChanged(TrackGroupList trackGroups, TrackSelectionList trackSelections) {
                }

                public void onPlayerError(PlayerError error) {
                }

                public void onShuffleModeChanged(boolean shuffleModeEnabled) {
                }

                public void onRepeatModeChanged(int repeatMode) {
                }

                public void onIsPlayingChanged(boolean isPlaying) {
                    PlayerListenerDefaults.onIsPlayingChanged(this, isPlaying);
                }

                public void onPositionDiscontinuity(int reason) {
                }

                public void onPlaybackParametersChanged(PlaybackParams playbackParameters) {
                }
            };
            player.checkThread();
            // The listener is wrapped in a ListenerHolder and added straight to the player's
            // internal list. addIfAbsent skips the add when an equal holder is already there.
            player.impl.listeners.addIfAbsent(new PlayerBase.ListenerHolder(eventListener));

        } catch (Exception e2) {
        }

        ImageView imgCreate = (ImageView) findViewById(R.id.imgCreateVideo);
        AdLoader.prepareView(this, imgCreate);

        // Scans every slot. Any "" entry clears isSelectedAll and, if no index is recorded yet,
        // records the first empty one in pendingSelection. Example: before any photo is picked,
        // all slots are "", so pendingSelection becomes 0 and the toast shows. With all slots
        // filled, the output path is chosen and encoding starts.
        imgCreate.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(New_MbitMakerActivity.this, R.anim.bouncetouch));

            Boolean isSelectedAll = true;
            for (int i = 0; i < selectdPhotos.size(); i++) {
                if (selectdPhotos.get(i) == "") {
                    if (pendingSelection == null) {
                        pendingSelection = i;
                    }
                    isSelectedAll = false;
                }
            }
            if (isSelectedAll) {
                try {
                    prepareOutputAndEncode();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } else {
                Boolean bool = true;
                Toast.makeText(getApplicationContext(), "Please Select All Image First!", 1).show();
            }
        });
        // Copies the bundled tune to a temporary mp3 file.
        try {
            AdLoader.tempDir.mkdirs();
            File mp3File = new File(AdLoader.tempDir, "temp.mp3");
            audioFile = mp3File;
            if (mp3File.exists()) {
                // Any temp.mp3 left from an earlier run is deleted before the copy.
                AdLoader.deleteFile(audioFile);
            }
            InputStream in = getResources().openRawResource(R.raw.mytune);
            FileOutputStream out = new FileOutputStream(audioFile);
            byte[] buff = new byte[1024];
            // Copies in 1 KB chunks until read returns 0 or -1. Only then is the file's path
            // handed to the app as an AudioEntry.
            while (true) {
                int read = in.read(buff);
                if (read > 0) {
                    out.write(buff, 0, read);
                } else {
                    AudioEntry pendingEntry = new AudioEntry();
                    pendingEntry.path = audioFile.getAbsolutePath();
                    this.app.clearPendingRefresh(pendingEntry);
                    break;
                }
            }
        } catch (Exception e5) {
        }


        // Started last, after the player and audio are set up. The slot lists stay empty until its
        // onPostExecute runs on the main thread.
        new LoadConfigTask(this).execute(new Void[0]);
    }


    /**
     * owner is the activity passed in onCreate, which is the enclosing instance, so owner and
     * New_MbitMakerActivity.this refer to the same object here.
     */
    public class LoadConfigTask extends AsyncTask {
        public final New_MbitMakerActivity owner;

        public LoadConfigTask(New_MbitMakerActivity newMbitMakerActivity) {
            this.owner = newMbitMakerActivity;
        }

        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the main thread. readTextFile returns "" on any read failure, and new
         * JSONObject("") then throws, so config stays null. The second block's exception,
         * including a null config, is swallowed as well. The slot loop runs either way. Example:
         * getPhotoCount of 5 adds five "" entries to imagePaths.
         */
        public Object doInBackground(Object[] voids) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(owner.app.getPreviewUrl());
                sb.append("/system_log.json");
                sb.toString();
                New_MbitMakerActivity.this.config = new JSONObject(New_MbitMakerActivity.readTextFile(owner.app.getPreviewUrl() + "/system_log.json"));
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(owner.config);
                String str2 = sb2.toString();
                System.out.println("jsonObject" + str2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray jSONArray = New_MbitMakerActivity.this.config.getJSONArray("d");
                if (jSONArray.length() > 0) {
                    // The string at index 1 of "d" is token-expanded and parsed as an int. A
                    // non-numeric value throws and leaves targetDuration unchanged.
                    owner.targetDuration = Integer.valueOf(owner.expandFilterTokens(jSONArray.getString(1))).intValue();
                }
            } catch (Exception e2) {
            }
            for (int i = 0; i < New_MbitMakerActivity.this.app.getPhotoCount(); i++) {
                New_MbitMakerActivity.this.imagePaths.add("");
            }

            return null;
        }

        /**
         * Runs on the main thread. photos gets one "" per slot before setupPhotoList, because the
         * adapter and the "This Requires N images" text both read photos.size(). selectdPhotos
         * then gets the same count for the create button's check.
         */
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            for (int i = 0; i < owner.imagePaths.size(); i++) {
                owner.photos.add("");
            }
            New_MbitMakerActivity.this.setupPhotoList();
            for (int i = 0; i < owner.imagePaths.size(); i++) {
                New_MbitMakerActivity.this.selectdPhotos.add("");
            }

        }
    }

    /**
     * Keeps the list reference it is given, so changes to that list followed by
     * notifyDataSetChanged show in the row list.
     */
    public class PhotoAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        public ArrayList<String> photos = new ArrayList();


        public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
            this.photos = photoPaths;
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(FileNameBuilder.inflate(viewGroup, R.layout.yl_lyrical_choose_photo_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
            int i = 0;
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (!photos.get(position).equals("")) {
                photoViewHolder.imgSelect.setImageBitmap(BitmapFactory.decodeFile((String) photos.get(position), new BitmapFactory.Options()));
                photoViewHolder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                photoViewHolder.imgSelect.setVisibility(View.GONE);
                i = 8;
            }
            photoViewHolder.cardSelect.setVisibility(i);
            ((PhotoViewHolder) viewHolder).mainLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {

                        app.resetCache();
                        Log.e("done", "done");
                        New_MbitMakerActivity.this.selectImageAt(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            ArrayList<String> arrayList = this.photos;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        public class PhotoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public ImageView imgSelect;
            public CardView cardSelect;
            public RelativeLayout mainLayout;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.selectImg);
                this.imgSelect = imageView;
                this.cardSelect = (CardView) itemView.findViewById(R.id.cvselectImg);
                FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frameSelect);
                TextView textView = (TextView) itemView.findViewById(R.id.txtNumber);
                ImageView imageView2 = (ImageView) itemView.findViewById(R.id.imgSelectThumb);
                this.mainLayout = (RelativeLayout) itemView.findViewById(R.id.relativmain);

            }
        }
    }

    // Replaces the placeholder tokens of the template with ffmpeg option and filter names.
    public String expandFilterTokens(String s) {
        // Replacements run one after another. Each token includes its braces, so "{system}" does
        // not match inside "{systembeta}". Example: "{system}" becomes "-filter_complex" and
        // "{dashcode}" becomes "-map".
        return s.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    public void selectImageAt(int position) {
        try {
            Log.e("done", "done2");
            Log.e("done", "done3" + position);
            // Reads this slot's "w" and "h" strings from the template's images array and stores
            // them in the app as width and height. A JSONException is logged and the picker still
            // opens. A non-numeric value or a null config throws out of this method instead, and
            // the slot listener's catch stops the picker from opening.
            JSONObject imageConfig = config.getJSONArray("images").getJSONObject(position);
            app.setScreenWidth(Integer.valueOf(imageConfig.getString("w")).intValue());
            app.setScreenHeight(Integer.valueOf(imageConfig.getString("h")).intValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        selectedPosition = position;
        // The result is not read in onActivityResult. The chosen photos are picked up in onResume
        // through YL_MbitSelectPhotosActivity.selectionComplete.
        startActivityForResult(new Intent(new Intent(New_MbitMakerActivity.this, YL_MbitSelectPhotosActivity.class)), 303);
        // Cleared so the next create tap records the first empty slot afresh.
        pendingSelection = null;
    }

    /**
     * Joins lines without separators, which is enough for JSON. Any Throwable, such as a missing
     * file, is logged and turns into an empty string instead of an exception.
     */
    public static String readTextFile(String str) {
        StringBuilder stringBuilder;
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(str));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuilder.append(readLine);
                } else {
                    fileInputStream.close();
                    return stringBuilder.toString();
                }
            }
        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
    }

    // Builds the ffmpeg command line from the template config and the selected images.
    public void runEncode() {
        ArrayList command = new ArrayList();
        try {
            JSONArray inputsArray = config.getJSONArray("images");
            for (int i = 0; i < inputsArray.length(); i++) {
                JSONObject imageInput = inputsArray.getJSONObject(i);

                JSONArray prefix = imageInput.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        command.add(prefix.getString(j));
                    }
                }

                // Slot order matches the template's images order. This needs at least as many
                // entries in imagePaths as the images array has, or get throws.
                command.add(imagePaths.get(i));

                JSONArray postfix = imageInput.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        command.add(postfix.getString(j));
                    }
                }
            }

            JSONArray fileNameArray = config.getJSONArray("initial_inputs");
            for (int i = 0; i < fileNameArray.length(); i++) {
                JSONObject fileNameObject = fileNameArray.getJSONObject(i);

                JSONArray prefixPerName = fileNameObject.getJSONArray("prefix");
                if (prefixPerName.length() > 0) {
                    for (int j = 0; j < prefixPerName.length(); j++) {
                        command.add(prefixPerName.getString(j));
                    }
                }

                String fileName = app.getPreviewUrl() + File.separator + fileNameObject.getString("name");
                System.out.println("jSONObject2= " + fileName);
                command.add(fileName);

                JSONArray postfixPerName = fileNameObject.getJSONArray("postfix");
                if (postfixPerName.length() > 0) {
                    for (int j = 0; j < postfixPerName.length(); j++) {
                        command.add(postfixPerName.getString(j));
                    }
                }
            }
            // The temp audio becomes one more ffmpeg input only when the app's pendingRefresh flag
            // is true at this point.
            if (app.pendingRefresh) {
                command.add("-i");
                command.add(audioFile.getAbsolutePath());
            }



            // Only the a, b, c and d arrays go through expandFilterTokens. Input prefixes and
            // postfixes are added as written.
            JSONArray singledArray = config.getJSONArray("a");
            if (singledArray.length() > 0) {
                for (int i = 0; i < singledArray.length(); i++) {
                    command.add(expandFilterTokens(singledArray.getString(i)));
                }
            }

            JSONArray doubledArray = config.getJSONArray("b");
            if (doubledArray.length() > 0) {
                for (int i = 0; i < doubledArray.length(); i++) {
                    command.add(expandFilterTokens(doubledArray.getString(i)));
                }
            }

            JSONArray tripledArray = config.getJSONArray("c");
            if (tripledArray.length() > 0) {
                for (int i = 0; i < tripledArray.length(); i++) {
                    command.add(expandFilterTokens(tripledArray.getString(i)));
                    if (i == 3) {
                        i++;
                    }
                }
            }

            JSONArray quadrupledArray = config.getJSONArray("d");
            if (quadrupledArray.length() > 0) {
                for (int i = 0; i < quadrupledArray.length(); i++) {
                    command.add(expandFilterTokens(quadrupledArray.getString(i)));
                    int intValue = Integer.valueOf(expandFilterTokens(quadrupledArray.getString(1))).intValue();
                }
            }

            // Bitrate is fixed at 5000k. The output path goes last, after every option, as ffmpeg
            // expects.
            command.add("-b");
            command.add("5000k");
            command.add(outputPath);

        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            e.printStackTrace();
        }

        executeFfmpeg((String[]) command.toArray(new String[command.size()]));
        // executeAsync returns at once, so the progress dialog opens while encoding runs.
        startEncodingUi();
    }

    /**
     * The loader's max of 10000 matches updateProgress, which sets percent times 100. The dialog
     * fills the window with a transparent background and can't be dismissed until a failed encode
     * makes it cancelable. On API 28 and up, extra window flags and the cutout mode are also set.
     */
    public void createProgressDialog() {
        try {
            createDialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.yl_mbit_dialog_createvideo, null);
            createDialog.setContentView(inflate);
            txtProgress = inflate.findViewById(R.id.txtProgress);
            loader = inflate.findViewById(R.id.progressBarDownload);
            loader.setMax(10000);
            loader.setProgress(0);
            TextView txtWait = inflate.findViewById(R.id.txtWait);
            txtProgress.setText("0%");
            AdUtil.loadBanner((Context) this, (LinearLayout) inflate.findViewById(R.id.magillBanner));
            createDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            createDialog.getWindow().setLayout(-1, -1);
            createDialog.getWindow().clearFlags(2);
            if (Build.VERSION.SDK_INT >= 28) {
                createDialog.getWindow().setFlags(512, 512);
                createDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            }
            try {
                createDialog.getWindow().getDecorView().setSystemUiVisibility(4098);
            } catch (Exception e) {
                e.printStackTrace();
            }
            createDialog.setCancelable(false);
            createDialog.setCanceledOnTouchOutside(false);
            if (!createDialog.isShowing()) {
                createDialog.show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Set by prepareOutputAndEncode before runEncode. It is the last ffmpeg argument, is handed to
     * executeFfmpegAsync and is sent to the share screen on success.
     */
    public String outputPath;

    public void prepareOutputAndEncode() {
        try {
            // The output file sits in AdLoader.outputDir under a timestamped name.
            this.outputPath = new File(
                    AdLoader.outputDir,
                    createVideoFileName()
            ).getAbsolutePath();
            Log.e("outputPathmagic", "-" + outputPath);
            runEncode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "video_" plus the current time in the pattern yyyy_MMM_dd_HH_mm_ss, then ".mp4". The
     * English locale keeps month abbreviations in English. The name has one-second resolution, so
     * two encodes started in the same second get the same name.
     */
    public final String createVideoFileName() {
        StringBuilder sb1 = FileNameBuilder.newBuilder("video_");
        SimpleDateFormat newDataFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        sb1.append(newDataFormat.format(new Date()));
        sb1.append(".mp4");
        return sb1.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every resume, so the statistics callback is registered again each time.
     */
    public void activateVideoTab() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatisticsCallback();
    }

    /**
     * Lays the slots out in a horizontal list backed by the photos list and shows how many images
     * the template needs.
     */
    public void setupPhotoList() {
        listPhotos = findViewById(R.id.recyclePhotos);
        listPhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new New_MbitMakerActivity.PhotoAdapter(this, photos);
        listPhotos.setAdapter(adapter);
        TextView textView = txtTotal;
        StringBuilder sb = new StringBuilder();
        sb.append("This Requires ");
        sb.append(photos.size());
        sb.append(" images");
        textView.setText(sb.toString());
    }

    public void startEncodingUi() {
        createProgressDialog();
    }

    /**
     * Clears both the local and the library statistics, so updateProgress shows nothing until the
     * new run reports.
     */
    public void resetFfmpegState() {
        this.statistics = null;
        Config.resetStatistics();
    }


    public void executeFfmpeg(String[] args) {
        try {
            // Uses the outputPath field, which prepareOutputAndEncode sets before encoding starts.
            // Exceptions are swallowed.
            executeFfmpegAsync(args, outputPath);
        } catch (Exception e) {
        }
    }

    // Runs ffmpeg asynchronously; the result is handed to the main thread through the task queue.
    public void executeFfmpegAsync(final String[] args, final String outputFile) {
        try {
            resetFfmpegState();
            Log.e("BackGroundasd", "execFFmpegBinaryaaas Array ----->" + Arrays.toString(args));
            Log.e("BackGroundasd", "execFFmpegBinaryaaas String ----->" + outputFile);
            // Returns an execution id immediately. The callback later gets the same id and
            // ffmpeg's return code.
            long executionId = FFmpeg.executeAsync(args, new ExecuteCallback() {
                public void apply(long id, int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    // The empty task is queued first and the result task after it. The queue is
                    // FIFO, so taskRunner runs them in that order.
                    New_MbitMakerActivity.this.enqueueEmptyTask();

                    Callable resultTask = new Callable() {
                        @SuppressLint({"WrongConstant"})
                        public Object call() {
                            StringBuilder sb;
                            // Return code 0 means success: the file is passed to the media
                            // scanner, the share screen opens and this screen finishes. Any other
                            // code is logged and lets the progress dialog be closed.
                            if (returnCode == 0) {
                                try {
                                    Log.d("BackGround", "Encode completed successfully; playing video.");
                                    MediaScannerConnection.scanFile(activity, new String[]{outputFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String str, Uri uri) {
                                            Log.v("MediaScanWork", "file " + str + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();


                                    // The share screen gets the output path as EXTRA_TEXT and
                                    // backFromGallery set to false, with NEW_TASK and CLEAR_TOP
                                    // flags. This screen then finishes. The watermark flag is set
                                    // just before.
                                    YL_BooMakerMVActivity.useWatermark = true;
                                    Intent intent = new Intent(activity, YL_Mbit_ActivityShare.class);
                                    intent.putExtra(Intent.EXTRA_TEXT, outputPath);
                                    intent.putExtra("backFromGallery", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                } catch (Exception e) {
                                    // If starting the share screen throws, its message is only
                                    // logged below and this screen stays open.
                                    e.getMessage();
                                    sb = new StringBuilder();
                                    sb.append(String.format(e.getMessage()));
                                }
                            } else {
                                createDialog.setCancelable(true);
                                sb = new StringBuilder();
                                sb.append("Encode failed with rc=");
                                sb.append(returnCode);
                                sb.append(".");
                            }
                            Log.d("BackGround", sb.toString());
                            return null;
                        }
                    };
                    New_MbitMakerActivity.pendingTasks.add(resultTask);
                }
            });
            StringBuilder sb = new StringBuilder();
            sb.append("Async FFmpeg process started with executionId ");
            sb.append(executionId);
            sb.append(".");
            Log.d("BackGround", sb.toString());
        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if its setup succeeded.
        if (player != null) {
            player.release();
        }
        // Removes every pending post of taskRunner, which stops the self-reposting drain. Tasks
        // still in the static queue stay there.
        mainHandler.removeCallbacks(taskRunner);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Playback is paused but the player is kept until onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts taskRunner again.
        mainHandler.postDelayed(taskRunner, 250);
        try {
            AdUtil.resumeAds(this);


            // The flag is cleared first so each completed selection is applied once. Both lists
            // are rebuilt from the app's selected photos in pick order, and the adapter then
            // switches to selectdPhotos. Example: picking three photos leaves imagePaths and
            // selectdPhotos with three paths and the list with three rows.
            if (YL_MbitSelectPhotosActivity.selectionComplete) {
                YL_MbitSelectPhotosActivity.selectionComplete = false;
                this.imagePaths.clear();
                this.selectdPhotos.clear();
                ArrayList<PhotoItem> selectedFiles = (ArrayList<PhotoItem>) app.getSelectedPhotos();
                for (PhotoItem item : selectedFiles) {
                    this.imagePaths.add(item.path);
                    this.selectdPhotos.add(item.path);
                }
                PhotoAdapter photoAdapter = this.adapter;
                photoAdapter.photos = this.selectdPhotos;
                photoAdapter.notifyDataSetChanged();
            }
            activateVideoTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
