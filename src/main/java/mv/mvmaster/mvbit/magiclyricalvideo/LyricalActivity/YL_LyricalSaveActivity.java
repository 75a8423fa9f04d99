package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Statistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.LanguageFragment;
import app.lyrical.common.support.EmitterHandle;
import app.lyrical.common.support.FlipVerticalTransformer;
import app.lyrical.common.support.CrossFadeTransformer;
import app.lyrical.common.support.ZoomInTransformer;
import app.lyrical.common.support.CubeInTransformer;
import app.lyrical.common.support.ScaleInOutTransformer;
import app.lyrical.common.support.PlainSlideTransformer;
import app.lyrical.common.support.Technique;
import app.lyrical.common.support.TechniqueAnimator;
import app.lyrical.common.support.ThemeUtils;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalService.YL_LyricalBackgroundService;

/**
 * Saves the lyrical video: writes the frames of the preview as the user styled it in the editor (each
 * of the 8 images with its lyric lines, the theme's page transition, text entrance and particles, the
 * text direction) to BaseUtils.framesDir, then has YL_LyricalBackgroundService encode them with the song. The
 * service's results come back through pendingCallbacks, drained on the main thread every 250 ms
 * until the render has finished, whether or not this screen is still open.
 */
public class YL_LyricalSaveActivity extends BaseActivity {
    /**
     * 450 frames over the 30 s that the service spans give 15 fps; the preview moves on a page every PAGE_MS from
     * FIRST_TICK_MS on, its pager scrolls a page in SCROLL_MS, and its rain steps once a display frame (60 Hz).
     */
    public static final int PAGES = 8, FRAMES = 450, FIRST_TICK_MS = 100, PAGE_MS = 3500, SCROLL_MS = 200, PARTICLE_STEPS = 4;
    /** The page transformer that applyThemeChoice sets for themes 0 to 5; the later themes slide as theme 0. */
    static final ViewPager.PageTransformer[] TRANSFORMERS = {new PlainSlideTransformer(), new ZoomInTransformer(),
            new CrossFadeTransformer(), new ScaleInOutTransformer(), new FlipVerticalTransformer(), new CubeInTransformer()};
    static final int[] CROSS_COME = {R.anim.cross_come1, R.anim.cross_come2, R.anim.cross_come3, R.anim.cross_come4};
    /** The render's own time in ms, from which the lines' view animations are drawn. */
    long clock;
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
        String output = new File(BaseUtils.statusFolderPath, "Lyrical_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        new Thread(() -> {
            // The render's views and their animations belong to this thread, which has a looper of its own for them.
            Looper.prepare();
            boolean written = writeFrames(width, height);
            handler.post(() -> {
                if (written) {
                    startService(output);
                } else {
                    isSaving = false;
                }
            });
        }, "lyrical-frames").start();
    }

    /**
     * Plays the editor's preview on a clock of its own and writes a frame every 30000 / FRAMES ms: the pages on the
     * theme's transformer as the pager scrolls them (the previous, current and next page, the current one drawn
     * under the previous one), the page's lines with their entrance, and the rain of the particle themes.
     */
    public boolean writeFrames(int width, int height) {
        File dir = new File(BaseUtils.framesDir);
        dir.mkdirs();
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        int theme = YL_LyricalVideoEditActivity.themeIndex;
        ViewPager.PageTransformer transformer = theme < TRANSFORMERS.length ? TRANSFORMERS[theme] : TRANSFORMERS[0];
        FrameLayout stage = new FrameLayout(this);
        stage.setBackgroundColor(Color.BLACK);
        View[] pages = new View[3];
        for (int p = 0; p < pages.length; p++) {
            pages[p] = LayoutInflater.from(this).inflate(R.layout.yl_lyrical_adepter_viewpager, stage, false);
            stage.addView(pages[p]);
        }
        LinearLayout box = new LinearLayout(this) {
            @Override
            protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
                return super.drawChild(canvas, child, clock);
            }
        };
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        stage.addView(box, new FrameLayout.LayoutParams(width, height));
        EmitterHandle rain = theme == 6 || theme == 9 || theme == 11 ? new EmitterHandle(stage, YL_LyricalVideoEditActivity.rainbowColors) : null;
        if (rain != null) {
            stage.addView(rain, new FrameLayout.LayoutParams(width, height));
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        TextView[] lines = null;
        List<Animator> techniques = new ArrayList<>();
        YL_LyricalVideoEditActivity.RainbowColorSpan rainbow = null;
        String typed = "";
        int page = -1;
        try {
            for (int i = 0; i < FRAMES; i++) {
                clock = i * 30000L / FRAMES;
                int tick = (int) Math.max(0, Math.min(PAGES - 1, (clock - FIRST_TICK_MS) / PAGE_MS));
                long start = FIRST_TICK_MS + (long) tick * PAGE_MS, elapsed = Math.max(0, clock - start);
                if (tick != page) {
                    page = tick;
                    for (int p = 0; p < pages.length; p++) {
                        String path = BaseUtils.imagesFolderPath + "/" + (page + 1 - p) + ".jpg";
                        ((ImageView) pages[p].findViewById(R.id.imageview)).setImageBitmap(new File(path).isFile()
                                ? BaseUtils.decodeSampledBitmap(path, BaseUtils.calculateSampleSize(path, width)) : null);
                    }
                    box.removeAllViews();
                    lines = ThemeUtils.createTextViews(this, box, page, 18f);
                    techniques.clear();
                    rainbow = null;
                    for (int l = 0; lines != null && l < lines.length; l++) {
                        TechniqueAnimator.Builder technique = entrance(lines, l, page, start);
                        if (technique != null) {
                            techniques.addAll(technique.build(lines[l]).getChildAnimations());
                        }
                    }
                    if (lines != null && theme == 6) {
                        rainbow = new YL_LyricalVideoEditActivity.RainbowColorSpan(this);
                        SpannableString text = new SpannableString(lines[0].getText().toString());
                        text.setSpan(rainbow, 0, text.length(), 0);
                        lines[0].setText(text);
                    }
                    typed = lines != null && theme == 9 ? lines[0].getText().toString() : "";
                }
                for (Animator technique : techniques) {
                    ((ValueAnimator) technique).setCurrentPlayTime(elapsed);
                }
                if (rainbow != null) {
                    rainbow.gradientProgress = 100f * elapsed / 180000;
                }
                if (!typed.isEmpty()) {
                    // The editor's typewriter: one more red letter every (2500, 2000 or 1500 ms) / length.
                    int length = typed.length(), delay = (length > 40 ? 1500 : length < 40 && length > 30 ? 2000 : 2500) / length;
                    SpannableString text = new SpannableString(typed);
                    text.setSpan(new ForegroundColorSpan(Color.RED), 0, (int) Math.min(length, elapsed / delay), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    lines[0].setText(text);
                }
                stage.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                stage.layout(0, 0, width, height);
                // The pager's smooth scroll of one page: its quintic ease-out over SCROLL_MS.
                float scrolled = page == 0 ? 1f : 1f + (float) Math.pow(Math.min(1f, elapsed / (float) SCROLL_MS) - 1f, 5);
                for (int p = 0; p < pages.length; p++) {
                    float position = 2f - p - scrolled;
                    int left = Math.round(position * width);
                    pages[p].layout(left, 0, left + width, height);
                    transformer.transformPage(pages[p], position);
                }
                for (int s = 0; rain != null && s < PARTICLE_STEPS; s++) {
                    rain.step();
                }
                stage.draw(canvas);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "Image-" + i + ".jpg"))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                int done = (i + 1) * 100 / FRAMES;
                handler.post(() -> updateProgress(true, done));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The entrance that the editor's applyTextAnimation gives line l of a page for the chosen theme and direction:
     * a view animation is set to start at the page's tick; a technique is handed back to be played on the clock.
     */
    TechniqueAnimator.Builder entrance(TextView[] lines, int l, int page, long start) {
        int theme = YL_LyricalVideoEditActivity.themeIndex, direction = YL_LyricalVideoEditActivity.directionIndex, anim = 0;
        if (theme == 1) {
            boolean right = direction == 2 || direction == 4 || direction == 0 && !YL_LyricalVideoEditActivity.isForward;
            anim = l != 1 ? R.anim.head_in : right ? R.anim.hand_come_right : R.anim.hand_come_left;
        } else if (theme == 2) {
            anim = R.anim.arrow_fadein_out;
        } else if (theme == 3) {
            anim = page % 2 == 0 ? R.anim.swipe_right : R.anim.swipe_left;
        } else if (theme == 7 && l == 0) {
            anim = direction == 0 ? (ThemeUtils.isAltStyle ? R.anim.cross_come4 : R.anim.cross_come1) : CROSS_COME[direction - 1];
        } else if (theme == 8 && l == 0) {
            anim = R.anim.center_zoom_rotate;
        } else if (theme == 10 && l == 0) {
            anim = R.anim.zoom_in_text;
        } else if (theme == 11 && l == 0) {
            anim = R.anim.zoom_out_text;
        } else if (theme == 0 || theme == 4 || theme == 5 || theme == 6 && l > 0) {
            TechniqueAnimator.Builder technique = TechniqueAnimator.animate(theme == 4 ? Technique.RubberBand : Technique.FadeIn);
            technique.duration = theme == 4 ? 700L : 2500L;
            return technique;
        }
        if (anim != 0) {
            Animation animation = AnimationUtils.loadAnimation(this, anim);
            animation.setStartTime(start);
            lines[l].setAnimation(animation);
        }
        return null;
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
