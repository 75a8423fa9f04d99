/*
 * Shows a finished video and lets the user share it. onCreate takes the video path from the
 * launching intent and stores it as a File in the static videoFile. It registers the video with
 * the media index and deletes every file in the .Crop folder. It then reads the clip's duration to
 * choose between an in-page player and a trimmer view. The share buttons then build an ACTION_SEND
 * intent from videoFile, either through a general chooser or limited to one installed package, so
 * they depend on onCreate having run first. onPause and onResume pause and resume the in-page
 * player only when it exists.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.FileNameBuilder;
import app.lyrical.ImageLoader;
import shared.core.lib.common.VideoPlayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.Mbit.magicjcvideoplayer_lib.JCMediaManager;
import mv.mvmaster.mvbit.Mbit.magicjcvideoplayer_lib.YL_MBitJCVideoPlayerStandard;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

public class YL_Mbit_ActivityShare extends BaseActivity {
    public VideoPlayer player;
    /**
     * Assigned only in the branch where the formatted duration is "00:00"; otherwise it stays
     * null, which is why onPause and onResume check it before use.
     */
    public YL_MBitJCVideoPlayerStandard videoPlayer;

    public VideoTrimmerView trimmerView;
    public RelativeLayout playerCard;
    public LinearLayout mediaIcon;
    /**
     * Read from the "backFromGallery" extra, false when absent; it decides whether the back button
     * just finishes or restarts at the drawer screen.
     */
    public boolean fromGallery;
    public ImageView backButton;
    /**
     * Static, so it holds the path of the most recently opened share screen; both share methods
     * build their stream URI from it.
     */
    public static File videoFile;

    @SuppressLint({"ShowToast"})
    public void shareToApp(String pkgName, String appName) {
        Uri uriFromFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriFromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uriFromFile = Uri.fromFile(videoFile);
        }
        Intent videoShareIntent = new Intent(Intent.ACTION_SEND);
        videoShareIntent.setType("video/mp4");
        videoShareIntent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
        // The text extra is a caption followed by the app's store listing address, built from this
        // package name.
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, FileNameBuilder.newBuilder("Magic video status : ").append("\nhttps://play.google.com/store/apps/details?id=")
                .append(getPackageName()).toString());
        boolean isPkgInstatlled = false;
        try {
            getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            isPkgInstatlled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (isPkgInstatlled) {
            videoShareIntent.setPackage(pkgName);
            startActivity(Intent.createChooser(videoShareIntent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        startActivity(new Intent(this, YL_MbitDrawerActivity.class));
    }

    /**
     * Same URI and caption as shareToApp, but no target package, so the chooser offers every app
     * that accepts video/mp4.
     */
    public void shareVideo() {
        Uri uriFromFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriFromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uriFromFile = Uri.fromFile(videoFile);
        }
        Intent videoShareIntent = new Intent(Intent.ACTION_SEND);
        videoShareIntent.setType("video/mp4");
        videoShareIntent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, FileNameBuilder.newBuilder("Magic video status : ").append("\nhttps://play.google.com/store/apps/details?id=")
                .append(getPackageName()).toString());
        startActivity(Intent.createChooser(videoShareIntent, "Share Video"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_lyrical_mbit_activity_share);

        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        // The interstitial is shown only while the static useWatermark flag on the maker activity
        // is true.
        if (!YL_BooMakerMVActivity.useWatermark) {
            Log.d("EditMagicalAds", "===============not show share interrrr");
        } else {
            Log.d("EditMagicalAds", "==============show share interrrr");
            AdUtil.showInterstitial(this);
            YL_BooMakerMVActivity.useWatermark = true;
        }
        playerCard = (RelativeLayout) findViewById(R.id.playercard);
        mediaIcon = (LinearLayout) findViewById(R.id.media_icon);
        // A missing extra gives a null path, and new File(null) then throws a NullPointerException
        // before the try block below.
        String videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        fromGallery = getIntent().getBooleanExtra("backFromGallery", false);

        videoFile = new File(videoPath);
        trimmerView = (VideoTrimmerView) findViewById(R.id.k4lideoTrimmer);

        // The new video is passed to AdLoader.refreshMedia and also scanned with
        // MediaScannerConnection; the scan callback only logs.
        AdLoader.refreshMedia(this, videoPath);
        try {


            MediaScannerConnection.scanFile(this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {


                public void onScanCompleted(String path, Uri uri) {
                    Log.e("onScanCompleted", "onScanCompleted");
                }
            });
            // Each file in the .Crop folder under AdLoader.saveDirectory is deleted, and its path
            // is refreshed and rescanned so the media index can drop the entry.
            File savedDir = new File(AdLoader.saveDirectory, ".Crop");
            if (savedDir.isDirectory()) {
                for (File singleFile : savedDir.listFiles()) {
                    singleFile.delete();

                    AdLoader.refreshMedia(this, singleFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{singleFile.getAbsolutePath()}, null, (path, uri) -> Log.e("onScanCompleted", "onScanCompleted"));
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(new File(videoPath)));
            // If the length key has no value, parseLong throws and the catch rethrows it, so
            // onCreate fails. When formatDuration of the length returns "00:00", the player card and media
            // icon show and the trimmer hides; any other result shows only the trimmer.
            if (AdLoader.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))).equals("00:00")) {
                playerCard.setVisibility(View.VISIBLE);
                mediaIcon.setVisibility(View.VISIBLE);
                trimmerView.setVisibility(View.GONE);
                // Short-clip branch: the player is set up with the path, the video's thumbnail is
                // loaded into its thumbImageView, and playback starts at once.
                videoPlayer = (YL_MBitJCVideoPlayerStandard) findViewById(R.id.videoplayer);
                videoPlayer.setUp(videoPath, 0, "");

                ImageLoader.with(this.getApplicationContext()).load(videoPath).into(videoPlayer.thumbImageView);
                videoPlayer.startVideo();
            } else {
                playerCard.setVisibility(View.GONE);
                mediaIcon.setVisibility(View.GONE);
                trimmerView.setVisibility(View.VISIBLE);
                trimmerView.setVideoURI(Uri.parse(videoPath));

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath);
                long millSecond = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int videoWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
                int videoHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
                mediaMetadataRetriever.release();
                // The trimmer limit is in whole seconds plus 2. For example, 15500 ms gives 15500
                // / 1000 = 15, plus 2 = 17.
                trimmerView.setMaxDuration((((int) millSecond) / 1000) + 2);
            }
            // All three icons share onClick, which maps the clicked view's id to a package and a
            // display name.
            findViewById(R.id.imgFbmagic).setOnClickListener(this::onClick);

            findViewById(R.id.imgWhatsappmagic).setOnClickListener(this::onClick);

            findViewById(R.id.imgInstamagic).setOnClickListener(this::onClick);

            findViewById(R.id.share_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVideo();
                }
            });
            // Home opens the drawer activity without finishing this one, unlike both back paths.
            findViewById(R.id.home_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(YL_Mbit_ActivityShare.this, R.anim.bouncetouch));
                    Intent i = new Intent(YL_Mbit_ActivityShare.this, YL_MbitDrawerActivity.class);
                    startActivity(i);
                }
            });
            RelativeLayout loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
            backButton = (ImageView) findViewById(R.id.imgBack);
            TextView txtTitle = (TextView) findViewById(R.id.txtCatName);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(YL_Mbit_ActivityShare.this, R.anim.bouncetouch));
                    // From the gallery, finish returns to the caller. Otherwise the task is
                    // cleared and the drawer restarted, as in onBackPressed.
                    if (fromGallery) {
                        finish();
                        return;
                    }
                    finishAffinity();
                    Intent i = new Intent(YL_Mbit_ActivityShare.this, YL_MbitDrawerActivity.class);
                    startActivity(i);
                }
            });
        }

        catch (Throwable thrown) {
            // Any failure during setup, checked or not, leaves onCreate unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Pauses only while playing. The state is set before the player behind JCMediaManager is paused,
            // and errors are logged so the lifecycle call still completes.
            if (videoPlayer != null && videoPlayer.currentState == YL_MBitJCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                try {
                    videoPlayer.setState(3);
                    JCMediaManager.instance().mediaPlayer.pause();
                    videoPlayer.onPlaybackPaused();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Resumes only from the paused state, in the same order as onPause.
            if (videoPlayer != null && videoPlayer.currentState == YL_MBitJCVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                try {
                    videoPlayer.setState(4);

                    JCMediaManager.instance().mediaPlayer.start();
                    videoPlayer.onPlaybackResumed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player may be null. release() is called only when it is set.
        if (player != null) {
            player.release();
        }
    }

    /**
     * Each of the three share icons sets a package and a display name; any other id leaves pkgName
     * empty, so nothing is shared.
     */
    public void onClick(View v) {
        String pkgName = "";
        String appName = "";
        switch (v.getId()) {
            case R.id.imgFbmagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                pkgName = "com.facebook.katana";
                appName = "Facebook";
                break;
            case R.id.imgInstamagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                pkgName = "com.instagram.android";
                appName = "Instagram";
                break;
            case R.id.imgWhatsappmagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                pkgName = "com.whatsapp";
                appName = "Whatsapp";
                break;
        }
        if (!pkgName.isEmpty()) {
            shareToApp(pkgName, appName);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable propagates as
        // is; callers write "throw sneakyThrow(x)" so their code path ends there.
        throw (T) thrown;
    }
}
