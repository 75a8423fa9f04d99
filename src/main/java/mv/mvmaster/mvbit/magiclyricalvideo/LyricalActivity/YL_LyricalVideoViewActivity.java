/*
 * Plays the video file named by the "VideoPath" extra in a VideoView with a MediaController, and
 * starts it at once. onCreate reads the extras, wires the controller to the view before setting
 * the path and starting, and then installs the back and share listeners. Sharing gives other apps
 * the same path as a FileProvider content Uri under the authority packageName + ".fileprovider".
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;

import app.lyrical.BaseActivity;
import mv.mvmaster.mvbit.R;

/** Plays one saved lyrical video ("VideoPath"), with back and share. */
public class YL_LyricalVideoViewActivity extends BaseActivity {
    public VideoView videoView;
    public String videoPath;
    public boolean fromCreations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_lyrical_activity_video_view);
        videoPath = getIntent().getStringExtra("VideoPath");
        // Read from the "FlagBoolean" extra; it is false when the extra is absent.
        fromCreations = getIntent().getBooleanExtra("FlagBoolean", false);
        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // The controller's bar is placed relative to the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_share).setOnClickListener(v -> {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // paths configured for that authority. The read-grant flag lets the chosen app open
            // the content Uri.
            Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoPath)))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share video"));
        });
    }
}
