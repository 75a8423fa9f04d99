/*
 * Keeps app-wide static state and helpers for the screens: folder paths under external storage,
 * screen size, preferences, bitmap saving and decoding, and the argument list that renders frames
 * into a video. The static initializer fills the paths when the class loads. initDirectories
 * recomputes the paths and then creates the folders, so it must run before anything writes into
 * framesDir or imagesFolderPath.
 */
package app.lyrical;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mv.mvmaster.mvbit.R;

/**
 * Folders, bitmaps and other helpers shared by the screens.
 */
public class BaseUtils {
    public static Context context;
    public static MediaPlayer mediaPlayer;
    /**
     * Both stay 0 until initScreenMetrics runs; the half height is rounded down, e.g. 1921 px
     * gives 960.
     */
    public static int screenWidth, screenHalfHeight;
    /** Path of the last downloaded or chosen song. */
    public static String appFolderPath;
    public static String statusFolderPath, lyricsVideoFolderPath, framesDir, imagesFolderPath;

    static {
        computePaths();
    }

    /**
     * All four paths share one root; the frames and images folders sit inside the dot-named
     * lyrics-video folder.
     */
    private static void computePaths() {
        File root = new File(Environment.getExternalStorageDirectory(), "MagiclyParticleVideo");
        statusFolderPath = new File(root, "Lyrical").getAbsolutePath();
        lyricsVideoFolderPath = new File(root, ".lyrical").getAbsolutePath();
        framesDir = new File(lyricsVideoFolderPath, "frames").getAbsolutePath();
        imagesFolderPath = new File(lyricsVideoFolderPath, "images").getAbsolutePath();
    }

    /** Names every folder of the app under the current external storage and creates this class's. */
    public static void initDirectories() {
        // Runs first so the paths follow the storage directory as it is now, not as it was when
        // the class loaded.
        computePaths();
        AdLoader.initDirs();
        // mkdirs creates any missing parents and returns false instead of throwing; its results
        // are ignored here.
        new File(statusFolderPath).mkdirs();
        new File(lyricsVideoFolderPath).mkdirs();
        createFfmpegDirectories();
    }

    public static void createFfmpegDirectories() {
        new File(framesDir).mkdirs();
        new File(imagesFolderPath).mkdirs();
    }

    public static void initScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHalfHeight = metrics.heightPixels / 2;
    }

    public static void overrideSlideOutTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }

    /** Writes a PNG to the crop folder and returns its path, or null when it cannot be written. */
    public static String saveBitmapToGallery(String fileName, Bitmap bitmap, Context context) {
        File dir = new File(AdLoader.saveDirectory, ".Crop");
        dir.mkdirs();
        File file = new File(dir, fileName);
        // try-with-resources closes the stream even when compress fails; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        AdLoader.refreshMedia(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static Bitmap captureView(View view) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The render command: the frames at the given rate, with the song when its file exists, 30 s at most. */
    public static String[] buildFfmpegArgs(String fps, String framePattern, String audioPath, String outputPath) {
        // The song is added only when the path names an existing file, so a missing song gives a
        // silent video rather than a failing command.
        boolean audio = audioPath != null && new File(audioPath).isFile();
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-framerate", fps, "-i", framePattern));
        if (audio) {
            // Video comes from input 0, the frames, and audio from input 1, the song.
            args.addAll(Arrays.asList("-i", audioPath, "-map", "0:v:0", "-map", "1:a:0"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2"));
        if (audio) {
            args.addAll(Arrays.asList("-c:a", "aac", "-b:a", "128k"));
        }
        args.addAll(Arrays.asList("-t", "30", outputPath));
        return args.toArray(new String[0]);
    }

    public static Bitmap decodeSampledBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 2 decodes every second pixel in each direction, using about a quarter of the
        // memory.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest power of two that keeps the decoded width at least reqWidth. */
    public static int calculateSampleSize(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // E.g. width 4000 and reqWidth 900: 2000 and 1000 pass, 500 fails, so the result is 4. A
        // reqWidth of 0 or less, or an unreadable file, gives 1.
        while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        return sample;
    }

    public static void saveColor(Context context, int color) {
        context.getSharedPreferences("LyricalPrefs", Context.MODE_PRIVATE).edit().putInt("last_color", color).apply();
    }

    /** True while the hint under this key has not been marked seen (prefs "LyricalPrefs", key "hint_" + key). */
    public static boolean readUserHint(Context context, String key) {
        return !context.getSharedPreferences("LyricalPrefs", Context.MODE_PRIVATE).getBoolean("hint_" + key, false);
    }

    public static int dipToPx(int dip) {
        // Uses the system display metrics, and the cast truncates, e.g. 3 dp at density 2.625
        // gives 7.875, so 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
