/*
 * Does the trimmer's media work. loadThumbnails reads frames with MediaMetadataRetriever on a new
 * thread of its own and returns them through a callback. trim runs ffmpeg synchronously and blocks
 * its caller until the copy is done.
 */
package app.lyrical.video.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;

import app.lyrical.BaseUtils;

/** The trimmer's media work: timeline thumbnails and the trim itself. */
public class VideoTrimUtil {
    private static final int MAX_THUMBS = 15;

    /** On a worker thread: one frame about every second (at most 15), scaled to the strip's height. */
    public static void loadThumbnails(Context context, Uri uri, SingleCallback<ArrayList<Bitmap>, Integer> callback) {
        new Thread(() -> {
            ArrayList<Bitmap> thumbs = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Takes one frame per whole second, clamped to 1..15: a 7.9 s video gives 7
                // frames, a 40 s video 15, and a 0.5 s video 1.
                int count = (int) Math.max(1, Math.min(MAX_THUMBS, durationMs / 1000));
                int height = BaseUtils.dipToPx(60);
                for (int i = 0; i < count; i++) {
                    // getFrameAtTime takes microseconds, hence durationMs * 1000. With 7900 ms and
                    // 7 frames, frame 3 is taken at 7900000 * 3 / 7 = 3385714 µs.
                    Bitmap frame = retriever.getFrameAtTime(durationMs * 1000 * i / count);
                    if (frame != null) {
                        // The width keeps the aspect ratio at the fixed height and is at least 1
                        // px: with a 180 px height, a 1920x1080 frame becomes 320x180.
                        thumbs.add(Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() * height / frame.getHeight()), height, true));
                    }
                }
                retriever.release();
            } catch (Exception e) {
                Log.e("VideoTrimUtil", "thumbnails", e);
            }
            // Runs on the worker thread even after a failure, with whatever frames were collected,
            // possibly none.
            callback.onSingleCallback(thumbs, thumbs.size());
        }).start();
    }

    /** Cuts the span without re-encoding; the trimmed file's path, or null when ffmpeg fails. */
    public static String trim(Context context, String inputPath, String outputDir, long startMs, long endMs) {
        String output = new File(outputDir, "trim_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Putting -ss before -i seeks the input, and -t is the length in seconds: 2500..7500 ms
        // gives -ss 2.5 -t 5.0. -c copy cuts without re-encoding.
        int rc = FFmpeg.execute(new String[]{"-y", "-ss", String.valueOf(startMs / 1000.0), "-t",
                String.valueOf((endMs - startMs) / 1000.0), "-i", inputPath, "-c", "copy", output});
        return rc == 0 ? output : null;
    }
}
