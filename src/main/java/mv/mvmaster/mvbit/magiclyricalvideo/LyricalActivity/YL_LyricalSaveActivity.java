package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Statistics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.LanguageFragment;
import app.lyrical.common.support.ThemeUtils;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalService.YL_LyricalBackgroundService;

/**
 * Saves the lyrical video: writes the frames (each of the 8 images with its lyric lines, fading
 * in) to BaseUtils.framesDir, then has YL_LyricalBackgroundService encode them with the song. The
 * service's results come back through pendingCallbacks, drained on the main thread every 250 ms
 * until the render has finished, whether or not this screen is still open.
 */
public class YL_LyricalSaveActivity extends BaseActivity {
    public static final int PAGES = 8, FRAMES_PER_PAGE = 12, FADE_FRAMES = 4;
    public static Statistics renderSession;
    public static final Queue<Callable<Object>> pendingCallbacks = new ConcurrentLinkedQueue<>();
    public static ProgressBar progressBar;
    public static boolean isSaving;
    static boolean renderFinished;
    static final Handler handler = new Handler(Looper.getMainLooper());
    static final Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            for (Callable<Object> task; (task = pendingCallbacks.poll()) != null; ) {
                try {
                    task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!renderFinished) {
                handler.postDelayed(this, 250);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_lyrical_activity_save);
        progressBar = findViewById(R.id.progressBar);
        if (!isSaving) {
            startRender();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar = null;
    }

    public static void onRenderFinished() {
        renderFinished = true;
        pendingCallbacks.add(() -> null);
    }

    public static void updateProgress(Boolean preview, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void startRender() {
        isSaving = true;
        renderFinished = false;
        ThemeUtils.initialize();
        int width = YL_MbitMyApplication.instance.getScreenWidth(), height = YL_MbitMyApplication.instance.getScreenHeight();
        Bitmap[] lyrics = new Bitmap[PAGES];
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int page = 0; page < PAGES; page++) {
            box.removeAllViews();
            if (ThemeUtils.createTextViews(this, box, page, 18f) != null) {
                box.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
                lyrics[page] = Bitmap.createBitmap(width, Math.max(1, box.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
                box.draw(new Canvas(lyrics[page]));
            }
        }
        String output = new File(BaseUtils.statusFolderPath, "Lyrical_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        new Thread(() -> {
            boolean written = writeFrames(lyrics, width, height);
            handler.post(() -> {
                if (written) {
                    startService(output);
                } else {
                    isSaving = false;
                }
            });
        }, "lyrical-frames").start();
    }

    public boolean writeFrames(Bitmap[] lyrics, int width, int height) {
        File dir = new File(BaseUtils.framesDir);
        dir.mkdirs();
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        try {
            for (int page = 0; page < PAGES; page++) {
                String path = BaseUtils.imagesFolderPath + "/" + page + ".jpg";
                Bitmap image = BaseUtils.decodeSampledBitmap(path, BaseUtils.calculateSampleSize(path, width));
                byte[] jpeg = null;
                for (int f = 0; f < FRAMES_PER_PAGE; f++) {
                    if (jpeg == null || f < FADE_FRAMES) {
                        canvas.drawColor(Color.BLACK);
                        if (image != null) {
                            float scale = Math.max(width / (float) image.getWidth(), height / (float) image.getHeight());
                            int w = (int) (width / scale), h = (int) (height / scale);
                            int x = (image.getWidth() - w) / 2, y = (image.getHeight() - h) / 2;
                            canvas.drawBitmap(image, new Rect(x, y, x + w, y + h), new Rect(0, 0, width, height), paint);
                        }
                        if (lyrics[page] != null) {
                            paint.setAlpha(255 * Math.min(f + 1, FADE_FRAMES) / FADE_FRAMES);
                            canvas.drawBitmap(lyrics[page], 0, (height - lyrics[page].getHeight()) / 2f, paint);
                            paint.setAlpha(255);
                        }
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                        jpeg = bytes.toByteArray();
                    }
                    try (FileOutputStream out = new FileOutputStream(new File(dir, "Image-" + (page * FRAMES_PER_PAGE + f) + ".jpg"))) {
                        out.write(jpeg);
                    }
                }
                int done = (page + 1) * 100 / PAGES;
                handler.post(() -> updateProgress(true, done));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void startService(String output) {
        new File(output).getParentFile().mkdirs();
        Config.enableStatisticsCallback(statistics -> {
            renderSession = statistics;
            handler.post(() -> updateProgress(false, Math.min(99, Math.max(0, statistics.getTime()) / 300)));
        });
        YL_LyricalBackgroundService.isRendering = true;
        Intent intent = new Intent(this, YL_LyricalBackgroundService.class);
        intent.putExtra("OutputPath", output);
        intent.putExtra("audiopath", LanguageFragment.backgroundMusicUri);
        intent.putExtra("setSave", true);
        ContextCompat.startForegroundService(this, intent);
        handler.removeCallbacks(drainRunnable);
        handler.post(drainRunnable);
    }
}
