/*
 * Plays one video file: onCreate inflates the layout, attaches a MediaController anchored to the
 * VideoView, loads the path from the launching intent's "medium" extra and starts playback at
 * once.
 */
package mv.mvmaster.mvbit.Whatsapp.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import app.lyrical.BaseActivity;
import mv.mvmaster.mvbit.R;

/** Plays the status video whose path comes as "medium". */
public class YL_superVideoPlayerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whats_activity_video_player);
        VideoView videoView = findViewById(R.id.whats_video);
        MediaController controller = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("medium"));
        videoView.start();
    }
}
