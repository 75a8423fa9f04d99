/*
 * Previews a template video, collects the photos the template needs, and renders a new video with
 * FFmpeg from a JSON recipe. LoadConfigTask reads python.json from the preview folder into
 * pythonConfig and sizes the photo lists, and onResume later refills those lists from the photo
 * picker. The create button checks that every slot is filled and asks about the watermark, then
 * either encodes at once or shows a rewarded ad first. buildFFmpegCommand turns the recipe, the
 * photo paths and the watermark and overlay files into an argument list, and runFFmpeg starts it
 * asynchronously. FFmpeg progress and completion callbacks put Callables on the static
 * pendingTasks queue, which pollTaskRunnable drains on mainHandler every 250 ms, so progress
 * updates, the error toast and the move to the share screen all happen there.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;


import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.AudioEntry;
import app.lyrical.BaseActivity;
import app.lyrical.FileNameBuilder;
import app.lyrical.HomeWatcher;
import app.lyrical.LoadedCallbackAdapter;
import app.lyrical.OnHomePressedListener;
import app.lyrical.PhotoItem;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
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
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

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
import java.util.Iterator;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

/**
 * Keeps the template state in three lists sized to the template's photo count, and implements the
 * rewarded-interstitial reward listener so it can be passed straight to the ad's show call.
 */
public class YL_BooMakerMVActivity extends BaseActivity implements OnUserEarnedRewardListener {
    public static int sIndex;
    /**
     * Static, so it outlives any one instance. The watermark dialog's buttons set it; the dismiss
     * listener reads it to choose the next step, and buildFFmpegCommand reads it to pick which of
     * two files from the zip directory becomes an input.
     */
    public static boolean useWatermark;
    /**
     * Receives work from FFmpeg's statistics and completion callbacks. A concurrent queue lets
     * those callbacks add tasks while pollTaskRunnable drains it. Being static, a task queued by
     * one instance can run while a later instance is resumed.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Built without a looper argument, so it binds to the looper of the thread that initializes
     * this class; pollTaskRunnable is posted on it.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Holds one entry per required photo, "" while the slot is empty. The create button and the
     * rewarded-video close handler both require every entry to be filled before encoding.
     */
    public ArrayList chosenPhotos;
    /**
     * Gets one "" per required photo in LoadConfigTask, and onResume replaces the entries with
     * picked paths. buildFFmpegCommand reads entry i for recipe image i, so it must hold at least
     * as many entries as the recipe has images.
     */
    public ArrayList photoPaths;
    /**
     * Placeholder list given to PhotoAdapter at setup, with one "" per photoPaths entry; onResume
     * later points the adapter at chosenPhotos instead.
     */
    public ArrayList photoSlots;
    public static TextView changeMusicText;
    /**
     * Taken from element 1 of the recipe's "d" array in LoadConfigTask; it stays 0 when that array
     * is missing, too short or not numeric.
     */
    public int durationLimit;
    public Activity hostActivity;
    public YL_MbitMyApplication myApplication;
    /**
     * Recipe parsed from python.json. It is null until LoadConfigTask's background step succeeds,
     * and buildFFmpegCommand and onPhotoSelected read it.
     */
    public JSONObject pythonConfig;
    public String videoUrl;
    public ProgressBar progressBar;
    public PhotoAdapter photoAdapter;
    public RecyclerView photoList;
    /**
     * Set by startEncoding before the command is built. It is the final FFmpeg argument and also
     * the extra handed to the share screen.
     */
    public String outputPath;
    public Dialog progressDialog;
    public Dialog watermarkDialog;
    public SimpleExoPlayerView playerView;
    public VideoPlayer player;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Latest progress snapshot. A queued task writes it, and resetStatistics clears it before each
     * run.
     */
    public Statistics statistics;

    /**
     * Starts true, but the show path also requires rewardedAd to be non-null, so the interstitial
     * is used only after onAdLoaded has stored one.
     */
    public boolean adLoaded = true;
    /**
     * Set by the rewarded video's onRewarded and checked when that ad closes to decide whether to
     * encode.
     */
    public boolean rewardEarned = false;
    public RewardedInterstitialAd rewardedAd;
    public String logTag = "AMainActivity";
    public RelativeLayout loaderLayout;
    public HomeWatcher homeWatcher;
    public LinearLayout songLayout;

    public YL_BooMakerMVActivity() {
        photoSlots = new ArrayList();
        chosenPhotos = new ArrayList();
        photoPaths = new ArrayList();
        videoUrl = "";
    }

    /**
     * Each call replaces the statistics callback. onVideoTabActivated calls this on every resume, so only the
     * latest callback stays installed.
     */
    public void enableStatisticsCallback() {
        Log.e("MV_BackGround", "enableStatisticsCallback Enter");
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics new_statistics) {
                Log.e("MV_BackGround", "enableStatisticsCallback apply");
                // The library callback does not touch views itself. It queues a task so that the
                // field write and updateProgress run on the main thread when pollTaskRunnable
                // drains the queue.
                Callable<Object> c = new Callable<Object>() {
                    @Override
                    public Object call() {
                        Log.e("MV_BackGround", "call Activated");
                        statistics = new_statistics;
                        updateProgress();
                        return null;
                    }
                };
                pendingTasks.add(c);
            }
        });
    }

    /**
     * Adds a task whose call returns null and has no other effect. runFFmpeg's completion callback
     * calls this just before it queues the real result task.
     */
    public void queueNoOpTask() {
        Callable c = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        pendingTasks.add(c);
    }

    // Runs every queued task on the main thread, then reschedules itself.
    public static final Runnable pollTaskRunnable = new Runnable() {
        @Override
        public void run() {
            Callable<Object> task;

            // Keeps polling until poll returns null, so tasks added while this pass runs are run
            // in the same pass. Exceptions from a task are swallowed, so one failing task stops
            // neither the rest nor the rescheduling.
            do {
                task = pendingTasks.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception e) {
                    }
                }
            } while (task != null);

            // Posts itself again, so polling continues until onDestroy removes it from the
            // handler; onResume also posts it on every resume.
            mainHandler.postDelayed(this, 250);
        }
    };

    /**
     * Called from the SDK initialization callback in onCreate. On success the ad is kept in
     * rewardedAd and adLoaded is set; on failure adLoaded is cleared, so the dismiss listener
     * falls back to the rewarded video.
     */
    public void loadRewardedInterstitialAd() {
        String AdMagicLiveRewardedAdUnitId = AdUtil.rewardedInterstitialUnitId;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAdLoadCallback adLoadCallback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                Log.d(logTag, "onRewardedInterstitialAdLoaded");
                rewardedAd = ad;
                adLoaded = true;
                rewardedAd.setFullScreenContentCallback(new LoadedCallbackAdapter(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d(logTag, "onRewardedInterstitialAdFailedToLoad");
                adLoaded = false;
            }
        };
        RewardedInterstitialAd.load(this, AdMagicLiveRewardedAdUnitId, adRequest, adLoadCallback);
    }

    /**
     * Turns the encoded frame count into a percentage by dividing by 100 and multiplying by 10.
     * Frame 250 shows "25%" and animates the bar, whose maximum is 10000, from its current value
     * to 2500 over 500 ms. It uses progressText and progressBar from showProgressDialog and does
     * nothing while statistics is null or its time is not yet positive.
     */
    public void updateProgress() {
        if (statistics == null) {
            Log.e("MV_BackGround", "statistics Activated null");
            return;
        }
        if (statistics.getTime() > 0) {
            Log.e("MV_BackGround", "statistics Activated");
            progressText.setText((int) ((((float) statistics.getVideoFrameNumber()) / ((float) 100)) * 10) + "%");
            progressText.setText((int) ((((float) statistics.getVideoFrameNumber()) / ((float) 100)) * 10) + "%");
            Float.valueOf(statistics.getVideoFrameNumber() / 100.0F * 10.0F);
            Log.e("progressvelue", "0111 -----" + statistics.getVideoFrameNumber());

            int progressValue = (int) ((((float) statistics.getVideoFrameNumber()) / ((float) 100)) * 10);
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progressValue * 100);
            animation.setDuration(500); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Initializes the ads SDK with the app id resource, requests a rewarded video under
     * AdUtil.rewardedUnitId, and installs a listener that encodes on close once a reward was
     * earned. onCreate calls this, and the watermark dismiss listener calls it again when no ad is
     * ready.
     */
    public void loadRewardedVideoAd(Context context) {
        String APP_ID = context.getResources().getString(R.string.google_app_id);
        MobileAds.initialize(context, APP_ID);
        Bundle extras = new Bundle();
        // Limits ad content to the G rating through network extras passed to the AdMob adapter.
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = adRequestBuilder.build();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("RewardAds", "onRewardedVideoAdClosed: ");

                // Encoding starts here only after onRewarded has fired. The fill check is the same
                // one the create button runs: it records the first empty index in selectedIndex if
                // none is set, and it shows a toast instead of encoding.
                if (rewardEarned) {
                    try {
                        Boolean AllImage = Boolean.valueOf(true);

                        for (int i = 0; i < chosenPhotos.size(); i++) {
                            if (chosenPhotos.get(i) == "") {
                                if (selectedIndex == null) {
                                    selectedIndex = Integer.valueOf(i);
                                }
                                AllImage = Boolean.valueOf(false);
                            }
                        }
                        if (AllImage) {
                            try {
                                // The rewarded video is shown only from the branch where
                                // useWatermark is false, so buildFFmpegCommand adds the second
                                // watermark file on this path.
                                startEncoding();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else {
                            AllImage = Boolean.valueOf(true);
                            Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("RewardAds", "onRewardedVideoAdLeftApplication: ");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("RewardAds", "onRewardedVideoAdOpened: ");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("RewardAds", "onRewardedVideoAdLoaded: ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorcode) {
                Log.d("RewardAds", "onRewardedVideoAdFailedToLoad: ");
            }

            @Override
            public void onRewarded(RewardItem reward) {
                Log.d("RewardAds", "onRewarded: ");
                // Only recorded here; encoding waits for onRewardedVideoAdClosed, which reads this
                // flag.
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("RewardAds", "onRewardedVideoCompleted: ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("RewardAds", "onRewardedVideoStarted: ");
            }

        });

        rewardedVideoAd.loadAd(AdUtil.rewardedUnitId, adRequest);

    }

    /**
     * Sets up in order: the banner and ads, the home-key watcher, the views, the looping preview
     * player, the create button, a copy of the bundled tune, and finally LoadConfigTask, whose
     * results size the photo lists and build the photo strip.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.yl_activity_magic_mv_maker);
        hostActivity = this;

        //Loading the Banner
        AdLoader.adType = 1;
        AdUtil.loadBanner((Context) this, (LinearLayout) findViewById(R.id.llBanne));

        // The rewarded interstitial loads only after SDK initialization completes, while the
        // rewarded video load starts right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedInterstitialAd();
            }
        });
        loadRewardedVideoAd(this);

        // Pressing home finishes this screen. The receiver is created before startWatch, and
        // onDestroy unregisters it only when it is non-null.
        this.homeWatcher = new HomeWatcher(this);
        try {
            HomeWatcher watcher = this.homeWatcher;
            watcher.listener = new OnHomePressedListener() {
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
            watcher.receiver = watcher.new HomeReceiver();
            this.homeWatcher.startWatch();
        } catch (Exception e) {
            Log.e("MV_BackGround", String.valueOf(e.getStackTrace()));
            e.getMessage();
        }

        CardView videoCard = (CardView) findViewById(R.id.videoCardViews);
        this.totalText = (TextView) findViewById(R.id.txtTotals);

        ImageView imgSongs = (ImageView) findViewById(R.id.iv_song_list);
        // Request code 201 is the code onActivityResult checks for a song choice.
        imgSongs.setOnClickListener(v -> startActivityForResult(new Intent(this, YL_AllSongListActivity.class), 201));

        songLayout = (LinearLayout) findViewById(R.id.song);

        loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
        this.myApplication = YL_MbitMyApplication.instance;
        changeMusicText = findViewById(R.id.changemusic);

        this.myApplication.pendingRefresh = false;

        this.videoUrl = this.myApplication.getVideoUrl();

        this.playerView = ((SimpleExoPlayerView) findViewById(R.id.exoPlayer1));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YL_BooMakerMVActivity.this,
                        YL_MagicStatusAllSongListActivity.class);
                startActivity(intent);
            }
        });

        // Any failure while building or preparing the player is ignored. The screen is then left
        // without a preview, but the rest of onCreate still runs.
        try {
            BandwidthTracker bandwidthMeter = new BandwidthTracker();
            AdaptiveSelection.SelectionFactory session = new AdaptiveSelection.SelectionFactory(bandwidthMeter);
            TrackChooser.Settings parameters = TrackChooser.Settings.DEFAULT_SETTINGS;
            this.player = PlayerFactory.createPlayer(this, new TrackChooser(parameters, session));

            Uri uri = Uri.parse(videoUrl);
            UriMediaSource videoSources = new UriMediaSource(uri,
                    new HttpSourceFactory("exoplayer_video", null), new ExtractorFactory(), null, null);
            this.playerView.setPlayer(this.player);
            this.player.prepare(videoSources);
            this.player.setPlayWhenReady(true);
            this.player.seekTo(1L);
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
                    // Shows the loader overlay while buffering and hides it once ready; on ENDED
                    // the player seeks to 0 and plays again, so the preview loops.
                    switch (playbackState) {
                        case PlayerApi.STATE_BUFFERING:
                            loaderLayout.setVisibility(View.VISIBLE);
                            break;
                        case PlayerApi.STATE_IDLE:
                            break;
                        case PlayerApi.STATE_READY:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case PlayerApi.STATE_ENDED: // restart from the beginning
                            Log.i("EventListenerState", "Playback ended!");
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onPositionDiscontinuity(int code) {
                }

                @Override
                public void onIsPlayingChanged(boolean enabled) {
                    PlayerListenerDefaults.onIsPlayingChanged(this, enabled);
                }

                @Override
                public void onSeekProcessed() {
                }
            };
            VideoPlayer exoPlayer = this.player;
            exoPlayer.checkThread();
            // The listener is added directly to the player's internal listener list, after
            // checkThread.
            exoPlayer.impl.listeners.addIfAbsent(new PlayerBase.ListenerHolder(listener));
        } catch (Exception ignored) {
        }
        ImageView createButton = findViewById(R.id.imgCreateVideo);

        AdLoader.prepareView(this, createButton);

        // Starts the create flow only when every chosenPhotos entry is filled. Otherwise it
        // records the first empty index in selectedIndex (unless one is already set) and shows a
        // toast.
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allImage = true;
                for (int i = 0; i < YL_BooMakerMVActivity.this.chosenPhotos.size(); i++) {
                    if (chosenPhotos.get(i) == "") {
                        if (selectedIndex == null) {
                            selectedIndex = i;
                        }
                        allImage = false;
                    }
                }
                if (allImage) {
                    // The returned value is the flag as it was before the user answers; the choice
                    // made in the dialog is read from the static field inside the dismiss listener
                    // below.
                    useWatermark = showWatermarkDialog();

                    watermarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (useWatermark) {
                                Log.e("CHECK", "dialogCreateVideowater");
                                startEncoding();
                            } else {
                                // Without a watermark, an ad comes first: the rewarded
                                // interstitial if one is loaded, else the rewarded video if
                                // loaded, else a fresh video load plus a toast.
                                if (adLoaded && rewardedAd != null) {

                                    RewardedInterstitialAd rewardedInterstitialAd = rewardedAd;

                                    rewardedInterstitialAd.show(YL_BooMakerMVActivity.this,
                                            YL_BooMakerMVActivity.this);
                                } else if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                                    rewardedVideoAd.show();
                                } else {
                                    loadRewardedVideoAd(YL_BooMakerMVActivity.this);
                                    Toast.makeText(getApplicationContext(), "No ad is ready to remove the watermark. Please try again later.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                } else {
                    allImage = true;
                    Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                }
            }


        });

        // Copies the raw resource mytune into tempDir/temp.mp3 in 1024-byte chunks, replacing any
        // earlier copy, then passes its absolute path to the application as an AudioEntry. The
        // loop ends when read returns zero or less, which covers the -1 end-of-stream value; any
        // I/O error is ignored.
        try {
            AdLoader.tempDir.mkdirs();
            File tempFileName = new File(AdLoader.tempDir, "temp.mp3");
            InputStream sound = null;
            if (tempFileName.exists()) {
                AdLoader.deleteFile(tempFileName);
            }
            sound = getResources().openRawResource(R.raw.mytune);
            FileOutputStream fileOutputStream = new FileOutputStream(tempFileName);
            byte[] buff = new byte[1024];
            while (true) {
                int read = sound.read(buff);
                if (read > 0) {
                    fileOutputStream.write(buff, 0, read);
                } else {
                    AudioEntry pendingRefreshInfo = new AudioEntry();
                    pendingRefreshInfo.path = tempFileName.getAbsolutePath();
                    this.myApplication.clearPendingRefresh(pendingRefreshInfo);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // Reads the recipe off the main thread; photoPaths, photoSlots and chosenPhotos stay empty
        // until it finishes.
        new LoadConfigTask(this).execute(new Object[0]);

    }


    @Override
    public void onDestroy() {
        // Releases the player, removes pollTaskRunnable from the shared handler, and unregisters
        // the home receiver through the watcher's context.
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        mainHandler.removeCallbacks(pollTaskRunnable);
        HomeWatcher watcher = this.homeWatcher;
        HomeWatcher.HomeReceiver receiver = watcher.receiver;
        if (receiver != null) {
            watcher.context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        AdUtil.resumeAds((Context) this);

        // FFmpeg progress and results reach the views only through tasks this runnable drains
        // every 250 ms.
        mainHandler.postDelayed(pollTaskRunnable, 250);
        try {
            // selectionComplete is a static flag on the picker class. Clearing it first makes each
            // selection apply once. Both lists are rebuilt from the application's selected photos,
            // and the adapter is pointed at chosenPhotos, so the strip and the fill checks then
            // use one list.
            if (YL_MbitSelectPhotosActivity.selectionComplete) {
                YL_MbitSelectPhotosActivity.selectionComplete = false;
                this.photoPaths.clear();
                this.chosenPhotos.clear();
                Iterator it = this.myApplication.getSelectedPhotos().iterator();
                while (it.hasNext()) {
                    PhotoItem selectedPhoto = (PhotoItem) it.next();
                    this.photoPaths.add(selectedPhoto.path);
                    this.chosenPhotos.add(selectedPhoto.path);
                    Log.e("arrayListmagic", "011----" + this.chosenPhotos.size());
                    Log.e("arrayListPhotos", "022----" + this.photoPaths.size());
                }
                this.photoAdapter.photoPaths = this.chosenPhotos;
                this.photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        onVideoTabActivated();
    }

    /**
     * Reads the file line by line and joins the lines with no separator, so line breaks are
     * dropped. Any Throwable, including a missing file, is logged and turns into an empty string.
     */
    public static String readFileText(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder text = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                text.append(readLine);
            }
            fileInputStream.close();
            return text.toString();
        } catch (Throwable e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Builds the arguments in a fixed order. For each recipe image it adds the prefix tokens, the
     * matching photo path and the postfix tokens. Each static input follows the same pattern, with
     * its path formed from the preview folder and its name. Then come a watermark input, the
     * overlay input when AdLoader.overlayPath is set, the token arrays m, r or i, n, g, c, o
     * (overlay only), d and s, and fixed output options ending with outputPath.
     */
    public void buildFFmpegCommand() {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jArray = this.pythonConfig.getJSONArray("images");
            // For images entry 0 with prefix ["a","b"], postfix ["c"] and photo /p.jpg, the list
            // gains a, b, /p.jpg, c. Entry i always takes photoPaths entry i, so the recipe's
            // image order must match the photo order.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jSONObject = jArray.getJSONObject(i);
                JSONArray jSONArray = jSONObject.getJSONArray("prefix");
                if (jSONArray.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        arrayList.add(jSONArray.getString(i2));
                    }
                }
                arrayList.add(this.photoPaths.get(i));
                JSONArray jSONArray2 = jSONObject.getJSONArray("postfix");
                if (jSONArray2.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                        arrayList.add(jSONArray2.getString(i3));
                    }
                }
            }

            JSONArray jSONArras = this.pythonConfig.getJSONArray("static_inputs");
            for (int i = 0; i < jSONArras.length(); i++) {
                JSONObject jSONObject = jSONArras.getJSONObject(i);
                JSONArray jSONArray = jSONObject.getJSONArray("prefix");
                if (jSONArray.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        arrayList.add(jSONArray.getString(i2));
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("" + this.myApplication.getPreviewUrl());
                stringBuilder.append(File.separator);
                stringBuilder.append(jSONObject.getString("name"));
                System.out.println("jSONObject2= " + stringBuilder.toString());


                arrayList.add(stringBuilder.toString());
                JSONArray jSONArray2 = jSONObject.getJSONArray("postfix");
                if (jSONArray2.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                        arrayList.add(jSONArray2.getString(i3));
                    }
                }
            }
            // The file name comes from one of two string resources in the zip directory, chosen by
            // useWatermark. Either way it is added as an input right after the static inputs.
            if (useWatermark) {
                arrayList.add("-i");
                arrayList.add(getZipDirectory(this) + getString(R.string.watermark_image));
            } else {
                arrayList.add("-i");
                arrayList.add(getZipDirectory(this) + getString(R.string.watermark_images));
            }

            // An empty overlayPath means no overlay. The same test below chooses between the r and
            // i arrays, decides whether o is added, and decides whether audio is copied with -c:a
            // copy.
            if (!AdLoader.overlayPath.equals("")) {
                arrayList.add("-i");
                arrayList.add(AdLoader.overlayPath);
            }


            // Every key read here must exist in the recipe. getJSONArray throws on a missing one,
            // and the catch below then drops the whole command.
            JSONArray jSONArray3 = this.pythonConfig.getJSONArray("m");
            if (jSONArray3.length() > 0) {
                for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                    arrayList.add(expandPythonTokens(jSONArray3.getString(i5)));
                }
            }
            if (AdLoader.overlayPath.equals("")) {
                JSONArray jSONArray6 = this.pythonConfig.getJSONArray("r");
                if (jSONArray6.length() != 0) {
                    for (int i8 = 0; i8 < jSONArray6.length(); i8++) {
                        arrayList.add(expandPythonTokensCopy(jSONArray6.getString(i8)));
                    }
                }
            } else {
                JSONArray iArras = this.pythonConfig.getJSONArray("i");
                if (iArras.length() != 0) {
                    for (int i8 = 0; i8 < iArras.length(); i8++) {
                        arrayList.add(expandPythonTokensCopy(iArras.getString(i8)));
                    }
                }
            }

            JSONArray jSONArray4 = this.pythonConfig.getJSONArray("n");
            if (jSONArray4.length() != 0) {
                for (int i6 = 0; i6 < jSONArray4.length(); i6++) {
                    arrayList.add(expandPythonTokens(jSONArray4.getString(i6)));
                }
            }


            JSONArray jSONArrays2 = this.pythonConfig.getJSONArray("g");
            if (jSONArrays2.length() != 0) {
                for (int i3 = 0; i3 < jSONArrays2.length(); i3++) {
                    arrayList.add(expandPythonTokens(jSONArrays2.getString(i3)));
                }
            }
            JSONArray jSONArrays1 = this.pythonConfig.getJSONArray("c");
            if (jSONArrays1.length() != 0) {
                for (int i7 = 0; i7 < jSONArrays1.length(); i7++) {
                    arrayList.add(expandPythonTokens(jSONArrays1.getString(i7)));
                }
            }

            if (!AdLoader.overlayPath.equals("")) {
                JSONArray jSONArraysMerge = this.pythonConfig.getJSONArray("o");
                if (jSONArraysMerge.length() != 0) {
                    for (int i7 = 0; i7 < jSONArraysMerge.length(); i7++) {
                        arrayList.add(expandPythonTokens(jSONArraysMerge.getString(i7)));
                    }
                }
            }

            JSONArray jSONArrays3 = this.pythonConfig.getJSONArray("d");
            if (jSONArrays3.length() != 0) {
                for (int i3 = 0; i3 < jSONArrays3.length(); i3++) {
                    arrayList.add(expandPythonTokens(jSONArrays3.getString(i3)));
                }
            }

            JSONArray jSONARRAYS = this.pythonConfig.getJSONArray("s");

            if (jSONARRAYS.length() != 0) {
                for (int i9 = 0; i9 < jSONARRAYS.length(); i9++) {
                    arrayList.add(expandPythonTokens(jSONARRAYS.getString(i9)));
                }
            }

            if (AdLoader.overlayPath.equals("")) {
                arrayList.add("-c:a");
                arrayList.add("copy");
            }
            // The fixed output options come last so that outputPath is the final argument.
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add("-qscale:v");
            arrayList.add("3");
            arrayList.add(this.outputPath);
        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            e.printStackTrace();
            // An incomplete command is not run; the user is told instead.
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            return;
        }
        // The progress dialog is created after FFmpeg starts; its text and bar are the views
        // updateProgress writes to.
        runFFmpeg((String[]) arrayList.toArray(new String[arrayList.size()]));
        showEncodingProgress();
    }

    /**
     * Builds a full-screen transparent dialog with a percentage text, a banner and a progress bar.
     * The bar's maximum of 10000 matches updateProgress multiplying the percentage by 100. On
     * Android P and later the dialog also draws into the display cutout area.
     */
    public void showProgressDialog() {

        try {
            this.progressDialog = new Dialog(this);
            View v = this.getLayoutInflater().inflate(R.layout.yl_mbit_dialog_createvideo,
                    null);
            this.progressDialog.setContentView(v);

            progressText = (TextView) v.findViewById(R.id.txtProgress);

            TextView txtWait = (TextView) v.findViewById(R.id.txtWait);
            progressText.setText("0%");

            AdUtil.loadBanner((Context) this, (LinearLayout) v.findViewById(R.id.magillBanner));

            this.progressBar = (ProgressBar) v.findViewById(R.id.progressBarDownload);
            this.progressBar.setMax(10000);
            this.progressBar.setProgress(0);

            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                this.progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // The dialog cannot be cancelled by back or an outside touch. It stays up until the
            // activity finishes or the encoding fails.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a fresh output file in AdLoader.outputDir, then builds and runs the command. Both the
     * watermark choice and the rewarded-video close reach encoding through here.
     */
    public void startEncoding() {
        try {
            outputPath = new File(AdLoader.outputDir, createOutputFileName()).getAbsolutePath();
            buildFFmpegCommand();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TextView progressText;

    /**
     * Shows a full-screen dialog whose two buttons set useWatermark to true or false and then
     * dismiss it; the dismiss listener that the caller attaches acts on that choice.
     */
    public boolean showWatermarkDialog() {

        try {
            this.watermarkDialog = new Dialog(this);
            View v = this.getLayoutInflater().inflate(R.layout.yl_magic_dialog_watermark,
                    null);
            this.watermarkDialog.setContentView(v);

            TextView llyes = v.findViewById(R.id.imgyes);
            TextView llno = v.findViewById(R.id.imgno);

            llyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    useWatermark = true;
                    watermarkDialog.dismiss();
                }
            });
            llno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    useWatermark = false;
                    watermarkDialog.dismiss();
                }
            });


            this.watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.watermarkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.watermarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.watermarkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.watermarkDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                this.watermarkDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // Cancelling is off, so the dialog closes only through the two buttons, and each of
            // them sets the flag before dismissing.
            this.watermarkDialog.setCancelable(false);
            this.watermarkDialog.setCanceledOnTouchOutside(false);
            if (!this.watermarkDialog.isShowing()) {
                this.watermarkDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return useWatermark;
    }

    /**
     * Produces video_ followed by year, English month abbreviation, day, hour, minute and second
     * joined by underscores, then .mp4. Locale.ENGLISH keeps the month text the same on every
     * device; two calls within the same second give the same name.
     */
    public final String createOutputFileName() {
        return FileNameBuilder.newBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
    }

    public TextView totalText;

    public void onVideoTabActivated() {
        Log.e("MV_BackGround", "Video Tab Activated");
        enableStatisticsCallback();

    }


    /**
     * Loads the recipe in the background and sizes the photo lists. With a photo count of 4,
     * doInBackground adds four "" entries to photoPaths; onPostExecute then adds four to
     * photoSlots, builds the strip reading "This requires 4 images", and adds four to
     * chosenPhotos. The lists are appended to, never cleared here.
     */
    public class LoadConfigTask extends AsyncTask<Object, Object, Object> {
        /**
         * The activity given at construction; onCreate passes itself, so this is the same instance
         * the inner class reaches through YL_BooMakerMVActivity.this.
         */
        public final YL_BooMakerMVActivity owner;

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            int i = 0;
            for (int i2 = 0; i2 < YL_BooMakerMVActivity.this.photoPaths.size(); i2++) {
                YL_BooMakerMVActivity.this.photoSlots.add("");
            }
            Log.e("MV_SSSS", FileNameBuilder.newBuilder("--->").append(YL_BooMakerMVActivity.this.photoSlots.size()).toString());
            // setupPhotoList runs after photoSlots is filled, so the adapter and the count text
            // see the final size.
            YL_BooMakerMVActivity.this.setupPhotoList();
            while (i < this.owner.photoPaths.size()) {
                YL_BooMakerMVActivity.this.chosenPhotos.add("");
                i++;
            }
        }

        public LoadConfigTask(YL_BooMakerMVActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] param) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.owner.myApplication.getPreviewUrl());
                stringBuilder.append("/python.json");
                String stringBuilder2 = stringBuilder.toString();

                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(this.owner.myApplication.getPreviewUrl());
                stringBuilder3.append("/python.json");
                // The recipe is python.json inside the application's preview folder; a read or
                // parse failure is printed and pythonConfig keeps its previous value.
                YL_BooMakerMVActivity.this.pythonConfig = new JSONObject(YL_BooMakerMVActivity.readFileText(stringBuilder3.toString()));
                StringBuilder jsonObject = new StringBuilder();
                jsonObject.append("");
                jsonObject.append(this.owner.pythonConfig);
                Log.e("adasdasdasda","" + jsonObject.toString());
                System.out.println("jsonObject"+ jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray ArrayObj = YL_BooMakerMVActivity.this.pythonConfig.getJSONArray("d");
                if (ArrayObj.length() > 0) {
                    // Element 1 of "d" goes through expandAllTokens and is parsed as an integer.
                    // For "30", durationLimit becomes 30; a non-numeric value or a shorter array
                    // throws, and the error is ignored.
                    this.owner.durationLimit = Integer.valueOf(this.owner.expandAllTokens(ArrayObj.getString(1))).intValue();
                }
            } catch (Exception ignored) {
            }
            // Runs on the background thread and appends one "" per photo the application says the
            // template needs.
            for (int i = 0; i < YL_BooMakerMVActivity.this.myApplication.getPhotoCount(); i++) {
                YL_BooMakerMVActivity.this.photoPaths.add("");
            }
            return null;
        }
    }


    /**
     * Builds a horizontal strip backed by photoSlots and shows how many images the template needs,
     * taken from that list's size.
     */
    public void setupPhotoList() {
        this.photoList = (RecyclerView) findViewById(R.id.recyclePhotos);
        this.photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.photoAdapter = new PhotoAdapter((Context) this, this.photoSlots);
        this.photoList.setAdapter(this.photoAdapter);
        this.totalText.setText(FileNameBuilder.newBuilder("This requires ").append(this.photoSlots.size()).append(" images").toString());
    }

    // Show progress dialog
    public void showEncodingProgress() {
        showProgressDialog();
    }

    /**
     * Clears both the local snapshot and the library's counters before a run, so updateProgress
     * does not show numbers from an earlier encode.
     */
    public void resetStatistics() {
        statistics = null;
        Config.resetStatistics();
    }

    public void runFFmpeg(String[] command) {
        runFFmpeg(command, outputPath);
    }

    /**
     * Starts the command asynchronously and logs the execution id it returns. The completion
     * callback prints the last command output, queues a no-op task and then the result task.
     */
    public void runFFmpeg(String[] command, final String outputFile) {
        try {
            resetStatistics();
            Log.e("MV_BackGround", "execFFmpegBinary Array ----->" + Arrays.toString(command));
            Log.e("MV_BackGround", "execFFmpegBinary String ----->" + outputFile);
            Log.e("MV_BackGround",
                    String.format("Async FFmpeg process started with executionId %d.", Long.valueOf(FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    Log.e("MV_BackGround", "exicute FFmpeg");
                    Config.printLastCommandOutput(Log.INFO);
                    queueNoOpTask();
                    // the result is handled on the main thread through the task queue
                    Callable<Object> resultTask = new Callable<Object>() {
                        @Override
                        public Object call() {
                            Log.e("MV_BackGround", "Object Call");
                            int rc = returnCode;
                            String message;
                            // Only return code 0 leads to the share screen. Any other code closes
                            // the progress dialog and is shown.
                            if (rc == 0) {
                                try {
                                    Log.e("MV_BackGround", "Encode completed successfully; playing video.");
                                    // Registers the new file with the media scanner, opens the
                                    // share screen with outputPath under the EXTRA_TEXT key, and
                                    // finishes this screen. If any of this throws, the exception
                                    // message becomes the toast below.
                                    MediaScannerConnection.scanFile(hostActivity, new String[]{outputFile}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();
                                    Intent intent = new Intent(hostActivity, YL_Mbit_ActivityShare.class);
                                    intent.putExtra("android.intent.extra.TEXT", outputPath);
                                    intent.putExtra("backFromGallery", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                } catch (Exception e6) {
                                    e6.getMessage();
                                    message = String.format(e6.getMessage());
                                }
                            } else {
                                message = String.format("Encode failed with rc=%d.", Integer.valueOf(rc));
                            }
                            Log.e("MV_BackGround", message);
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            return null;
                        }
                    };
                    pendingTasks.add(resultTask);
                }
            }))));
        } catch (Exception e) {
            Log.e("MV_BackGround", e.toString());
        }
    }

    /**
     * Shows one thumbnail per entry of the list it holds. The constructor stores the given list
     * itself, so changes to that list appear after notifyDataSetChanged.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList photoPaths = new ArrayList();

        public PhotoAdapter(Context context, ArrayList paths) {
            this.photoPaths = paths;
            Log.e("ArraySize", "" + this.photoPaths.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(FileNameBuilder.inflate(viewGroup, R.layout.yl_lyrical_choose_photo_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ImageView imageview;
            int visibility;
            // A non-empty entry is decoded from disk with default options and shown together with
            // its card; an empty entry hides both. Clicking any item clears the application cache
            // and opens the picker for that position.
            if (!((String) this.photoPaths.get(position)).equals("")) {
                ((PhotoViewHolder) viewHolder).photoImage.setImageBitmap(BitmapFactory.decodeFile((String) this.photoPaths.get(position), new BitmapFactory.Options()));
                imageview = ((PhotoViewHolder) viewHolder).photoImage;
                visibility = View.VISIBLE;
            } else {
                imageview = ((PhotoViewHolder) viewHolder).photoImage;
                visibility = View.GONE;
            }
            imageview.setVisibility(visibility);
            ((PhotoViewHolder) viewHolder).photoCard.setVisibility(visibility);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        myApplication.resetCache();
                        onPhotoSelected(position);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            };
            viewHolder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return this.photoPaths != null ? this.photoPaths.size() : 0;
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoImage;
            public CardView photoCard;

            public PhotoViewHolder(View view) {
                super(view);

                this.photoImage = (ImageView) view.findViewById(R.id.selectImg);
                this.photoCard = (CardView) view.findViewById(R.id.cvselectImg);

                ImageView selectThumb = (ImageView) view.findViewById(R.id.imgSelectThumb);
            }
        }
    }


    /**
     * Returns the zip_directory folder under the app's files directory, creating it if missing.
     * The trailing separator lets a file name be appended directly, as buildFFmpegCommand does
     * with the watermark names.
     */
    public String getZipDirectory(Context context) {
        StringBuilder stringBuilder = FileNameBuilder.newBuilder(context.getFilesDir().getAbsolutePath());
        stringBuilder.append(File.separator);
        stringBuilder.append(context.getResources().getString(R.string.zip_directory));
        File file = new File(stringBuilder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }


    /**
     * Replaces five placeholders with filter names. Because each placeholder includes its braces,
     * {pythono} cannot match inside {pythoncomplex}; text without placeholders comes back
     * unchanged.
     */
    public final String expandPythonTokens(String token) {
        token = token
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
        return token;
    }

    /**
     * Makes the same five replacements as expandPythonTokens; buildFFmpegCommand applies it to the
     * r and i arrays.
     */
    public final String expandPythonTokensCopy(String token) {
        token = token
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
        return token;
    }

    /**
     * Adds eight more placeholders to the five above and is applied to the duration value in
     * LoadConfigTask. The order of the calls does not matter, since {system} with its closing
     * brace cannot match inside {systembeta}.
     */
    public String expandAllTokens(String token) {
        token = token
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")

                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map")

        ;
        return token;
    }


    /**
     * Stores the w and h of recipe image entry index in the application as screen width and height
     * before the picker opens. A missing entry or key is printed, and the picker still opens.
     * selectedIndex is cleared afterwards, so the next failed fill check records a fresh first
     * empty slot.
     */
    public void onPhotoSelected(int index) {

        try {
            JSONObject slot = this.pythonConfig.getJSONArray("images").getJSONObject(index);
            this.myApplication.setScreenWidth(Integer.valueOf(slot.getString("w")).intValue());
            this.myApplication.setScreenHeight(Integer.valueOf(slot.getString("h")).intValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result for 303 is not read in onActivityResult. The new selection arrives in
        // onResume through selectionComplete.
        startActivityForResult(new Intent(this, YL_MbitSelectPhotosActivity.class), 303);
        this.selectedIndex = null;
    }

    public Integer selectedIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK. For request 201, a "key" extra equal to "songPath" pauses the
        // preview; other request codes are ignored.
        if (resultCode != RESULT_CANCELED && resultCode == RESULT_OK) {
            if (requestCode == 201 && resultCode == RESULT_OK && data.getStringExtra("key").equals("songPath")) {
                this.player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the preview whenever the screen leaves the foreground; release happens only in
        // onDestroy.
        super.onPause();
        if (player != null) {
            this.player.setPlayWhenReady(false);
        }

    }

    /**
     * Passed as the listener when the rewarded interstitial is shown from the watermark dismiss
     * handler.
     */
    @Override
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {

    }
}
