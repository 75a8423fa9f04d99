/*
 * Robolectric tests with native graphics run the lyrical editor's photo editor, its video preview,
 * and its save-and-render path against real files. setUp must run first: it grants storage
 * permissions and sets the static screen sizes. It also uses the host's ffmpeg to write eight test
 * images and a 35-second song, then points the statics for music, lyrics, font and saving state at
 * them. Preview tests only advance the main looper's virtual clock, while the save tests also
 * sleep real time between polls. waitForService catches the render intent the save screen starts,
 * runService runs it until it opens the share screen or logs a failure, and render and textPixels
 * judge written frames by colour.
 */
package mv.mvmaster.mvbit.magiclyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.lyrical.AddTextFragment;
import app.lyrical.BaseUtils;
import app.lyrical.LanguageFragment;
import app.lyrical.LyricsHolder;
import app.lyrical.Sticker;
import app.lyrical.TextSticker;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalSaveActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalSwapAndEditActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoEditActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_Lyrical_Crop_activity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalService.YL_LyricalBackgroundService;

/** Jobs 1-3 of the lyrical editor: edit a photo, preview the lyrical video, save and render it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricalEditJobsTest {
    private Application app;

    /**
     * Runs ffmpeg from the host's PATH with -loglevel error placed before the given arguments,
     * sharing the test's console, and fails the test on a non-zero exit. For example, ffmpeg("-y",
     * ...) runs ffmpeg -loglevel error -y ....
     */
    private static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = "ffmpeg";
        cmd[1] = "-loglevel";
        cmd[2] = "error";
        System.arraycopy(args, 0, cmd, 3, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms of virtual time, moving the clock on; it does not
        // wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void layout(Activity activity) {
        // Lays the whole window out at 320×560 so views have sizes for touches, drawing and
        // captures.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 560);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event at x,y, with the current uptime as both down time and event time,
        // dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The statics and files the callers leave: folders, screen size, 8 images, lyrics, and the song as the song dialog
     * leaves it (the mp3 folder's file in backgroundMusicUri; LyricalListJobsTest checks that side). The dialog's
     * callers load native-lib, which loads in one class loader only, and this native-graphics sandbox is another.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseUtils.initDirectories();
        BaseUtils.screenWidth = 320;
        BaseUtils.screenHalfHeight = 280;
        // The crop test later expects output 270 wide, the width set here.
        YL_MbitMyApplication.instance.setScreenWidth(270);
        YL_MbitMyApplication.instance.setScreenHeight(480);
        // Writes 8 frames of the testsrc pattern at 180×320 as 0.jpg to 7.jpg; start_number 0
        // starts the numbering at 0, and -y overwrites existing files.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=180x320:rate=1", "-frames:v", "8", "-start_number", "0", BaseUtils.imagesFolderPath + "/%d.jpg");
        File song = new File(BaseUtils.lyricsVideoFolderPath, "mp3/song.mp3");
        song.getParentFile().mkdirs();
        // A 35-second 440 Hz tone encoded as mp3 serves as the song.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=35", "-c:a", "libmp3lame", song.getAbsolutePath());
        LanguageFragment.backgroundMusicUri = song.getAbsolutePath();
        // One lyric per \n, including an empty one after second; the preview expects the first
        // line on page 0 and second on page 1.
        LyricsHolder.lyrics = "first line here\nsecond\n\nthird line of the song\nfourth\nfifth\nsixth\nseventh\neighth";
        // Every MediaPlayer source reports 35000 ms and prepares with no delay, matching the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(35000, 0));
        YL_LyricalVideoEditActivity.mainTypeface = Typeface.DEFAULT;
        // isSaving is static, so each test starts from false whatever an earlier one left.
        YL_LyricalSaveActivity.isSaving = false;
    }

    @Test
    public void editPhotoFilterBlurTextStickerCropAndSave() throws Exception {
        String photo = BaseUtils.imagesFolderPath + "/3.jpg";
        // Stores hue 120 and saturation 1 for the colour picker; confirming its dialog later must
        // give 0xFF00FF00.
        app.getSharedPreferences("LyricalColorPicker", 0).edit().putFloat("Test_hue", 120f).putFloat("Test_sat", 1f).commit();
        Intent start = new Intent(app, YL_LyricalPhotoEditorActivity.class).putExtra("FilePath", photo).putExtra("position", 3);
        YL_LyricalPhotoEditorActivity editor = Robolectric.buildActivity(YL_LyricalPhotoEditorActivity.class, start).setup().get();
        // Polls up to 200 rounds for the background image; idling runs no work on other threads,
        // so each round also sleeps real time.
        for (int i = 0; i < 200 && editor.backgroundBlurImage.getDrawable() == null; i++) {
            idle(10);
            Thread.sleep(10);
        }
        layout(editor);

        editor.findViewById(R.id.iv_filter).performClick();
        idle(100);
        assertTrue(editor.filterFragment.filterShown);
        ((ViewGroup) ((ViewGroup) editor.filterFragment.getView()).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, editor.filterOverlay.getVisibility());

        editor.findViewById(R.id.iv_blur).performClick();
        idle(100);
        ((SeekBar) editor.blurFragment.getView()).setProgress(6);
        assertSame(editor.originalBitmap, ((BitmapDrawable) editor.backgroundBlurImage.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, editor.backgroundBlurImage.getVisibility());

        editor.findViewById(R.id.iv_addtext).performClick();
        idle(100);
        AddTextFragment text = editor.textStickerFragment;
        // The font list has one entry per file in the fonts asset folder.
        assertEquals(app.getAssets().list("fonts").length, ((RecyclerView) text.getView().findViewById(R.id.recyclerView_font)).getAdapter().getItemCount());
        text.getView().findViewById(R.id.rl_alpha).performClick();
        text.getView().findViewById(R.id.rl_style).performClick();
        assertEquals(View.VISIBLE, text.iv_alpha.getVisibility());
        text.getView().findViewById(R.id.rl_textcolor1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(0xFF00FF00, text.textColor);
        ((EditText) text.getView().findViewById(R.id.ed_add_text)).setText("Hello");
        // Done turns the typed text and chosen colour into the first sticker and closes the text
        // panel.
        text.getView().findViewById(R.id.iv_done_text).performClick();
        idle(100);
        LyricalStickerView stickers = editor.stickerView;
        TextSticker textSticker = (TextSticker) stickers.stickers.get(0);
        assertEquals("Hello", textSticker.text);
        assertEquals(0xFF00FF00, textSticker.textPaint.getColor());
        assertNotNull(textSticker.staticLayout);
        assertFalse(text.isFragmentShown());

        editor.findViewById(R.id.iv_emoji).performClick();
        idle(100);
        RecyclerView emojis = editor.emojiFragment.getView().findViewById(R.id.rvSticker);
        // A holder is created and bound by hand at position 4, so the grid needs no layout; its
        // click must add the emoji as the second sticker and close the panel.
        RecyclerView.ViewHolder holder = emojis.getAdapter().createViewHolder(emojis, 0);
        emojis.getAdapter().bindViewHolder(holder, 4);
        holder.itemView.performClick();
        idle(100);
        assertEquals(2, stickers.stickers.size());
        Sticker emoji = stickers.stickers.get(1);
        assertFalse(editor.emojiFragment.stickersVisible);

        float[] c = emoji.getMappedCenter();
        // A drag from the centre by 20,10 moves the sticker; the centre's x must follow within
        // half a pixel.
        touch(stickers, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(stickers, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10);
        touch(stickers, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 10);
        assertEquals(c[0] + 20, emoji.getMappedCenter()[0], 0.5f);
        // getMappedBoundPoints gives four corners as x,y pairs in view coordinates; the width is
        // taken from the first two.
        float[] p = emoji.getMappedBoundPoints();
        float width = p[2] - p[0];
        // Dragging the corner at p[6],p[7] out by 30,30 must scale the sticker up by more than 20%
        // in width.
        touch(stickers, MotionEvent.ACTION_DOWN, p[6], p[7]);
        touch(stickers, MotionEvent.ACTION_MOVE, p[6] + 30, p[7] + 30);
        touch(stickers, MotionEvent.ACTION_UP, p[6] + 30, p[7] + 30);
        p = emoji.getMappedBoundPoints();
        assertTrue(p[2] - p[0] > width * 1.2f);
        // A tap on the corner at p[2],p[3] must flip the sticker horizontally, leaving a negative
        // x scale in its matrix.
        touch(stickers, MotionEvent.ACTION_DOWN, p[2], p[3]);
        touch(stickers, MotionEvent.ACTION_UP, p[2], p[3]);
        float[] m = new float[9];
        emoji.matrix.getValues(m);
        assertTrue(m[Matrix.MSCALE_X] < 0);
        // Corners are read afresh after the flip, since the pixel check and the tap below use
        // them.
        p = emoji.getMappedBoundPoints();
        Bitmap unlocked = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(unlocked));
        stickers.setLocked(true);
        Bitmap locked = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(locked));
        // Unlocked, the pixel at corner p[0],p[1] is drawn as 0xFFF44336; locked, the same pixel
        // stays empty.
        int corner = Math.round(p[0]), top = Math.round(p[1]);
        assertEquals(0xFFF44336, unlocked.getPixel(corner, top));
        assertEquals(0, locked.getPixel(corner, top));
        stickers.setLocked(false);
        // With the lock off again, a tap on that corner removes the emoji and leaves the text
        // sticker.
        touch(stickers, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(stickers, MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(1, stickers.stickers.size());

        editor.findViewById(R.id.crop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop screen is started for a result with request code 111 and the editor's current
        // photo path.
        assertEquals(111, crop.requestCode);
        assertEquals(photo, crop.intent.getStringExtra("imagepathforcroping"));
        YL_Lyrical_Crop_activity cropper = Robolectric.buildActivity(YL_Lyrical_Crop_activity.class, crop.intent).setup().get();
        layout(cropper);
        cropper.findViewById(R.id.btnDone).performClick();
        // Done returns RESULT_OK with the cropped file's path in cropUrl.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        String cropUrl = cropped.getStringExtra("cropUrl");
        assertEquals(270, BitmapFactory.decodeFile(cropUrl).getWidth());
        // Feeding the result back makes the cropped file the editor's current path.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        assertEquals(cropUrl, editor.filePath);

        // The save results are static, so they are reset before this save sets them.
        YL_LyricalSwapAndEditActivity.editedPhotoPath = null;
        YL_LyricalSwapAndEditActivity.photoEdited = false;
        editor.findViewById(R.id.iv_save).performClick();
        // The save must land at com.lyricalvideo/0.jpeg on external storage, as wide as the
        // capture layout.
        File saved = new File(Environment.getExternalStorageDirectory(), "com.lyricalvideo/0.jpeg");
        assertEquals(saved.getAbsolutePath(), new File(YL_LyricalSwapAndEditActivity.editedPhotoPath).getAbsolutePath());
        assertTrue(YL_LyricalSwapAndEditActivity.photoEdited);
        assertEquals(editor.captureLayout.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void photoSaveTakesAFreeNameAndAFailedCaptureHandsBackNoPath() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "com.lyricalvideo");
        folder.mkdirs();
        // An earlier edit, 1.jpeg, was deleted: two files are left, and 2.jpeg is one of them.
        java.nio.file.Files.write(new File(folder, "0.jpeg").toPath(), new byte[]{0});
        // 2.jpeg holds a single byte, so an overwrite would change its length, as checked below.
        java.nio.file.Files.write(new File(folder, "2.jpeg").toPath(), new byte[]{2});
        Intent start = new Intent(app, YL_LyricalPhotoEditorActivity.class).putExtra("FilePath", BaseUtils.imagesFolderPath + "/3.jpg");
        YL_LyricalPhotoEditorActivity editor = Robolectric.buildActivity(YL_LyricalPhotoEditorActivity.class, start).setup().get();
        layout(editor);
        editor.findViewById(R.id.iv_save).performClick();
        // With 0.jpeg and 2.jpeg present, the new file must be 3.jpeg, not the gap at 1 and not
        // 2.jpeg again.
        assertEquals(new File(folder, "3.jpeg").getAbsolutePath(), YL_LyricalSwapAndEditActivity.editedPhotoPath);
        assertEquals(1, new File(folder, "2.jpeg").length());

        // The next edit's capture fails (its layout has no size): no path comes back, not the last one.
        editor = Robolectric.buildActivity(YL_LyricalPhotoEditorActivity.class, start).setup().get();
        editor.captureLayout.layout(0, 0, 0, 0);
        editor.findViewById(R.id.iv_save).performClick();
        assertNull(YL_LyricalSwapAndEditActivity.editedPhotoPath);
        assertTrue(YL_LyricalSwapAndEditActivity.photoEdited);
    }

    @Test
    public void previewCyclesPagesWithLyricsMusicThemesAndOpensSave() {
        // Clears LyricalPrefs, so no stored choice from an earlier test carries over.
        app.getSharedPreferences("LyricalPrefs", 0).edit().clear().commit();
        YL_LyricalVideoEditActivity editor = Robolectric.buildActivity(YL_LyricalVideoEditActivity.class).setup().get();
        layout(editor);
        idle(200);
        // Work posted at start adds views, so the window is laid out again after idling.
        layout(editor);
        assertEquals(0, editor.previewPager.getCurrentItem());
        assertEquals("first line here", ((TextView) editor.lyricalTextContainer.getChildAt(0)).getText().toString());
        assertTrue(editor.mediaPlayer.isPlaying());
        // 3.5 s of virtual time moves the pager to page 1 and the lyric to the second line.
        idle(3500);
        assertEquals(1, editor.previewPager.getCurrentItem());
        assertEquals("second", ((TextView) editor.lyricalTextContainer.getChildAt(0)).getText().toString());

        ViewGroup decor = (ViewGroup) editor.getWindow().getDecorView();
        // The overlay is the last view added to the decor.
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        editor.findViewById(R.id.lv_theme).getLocationInWindow(at);
        // Releasing over the theme button's window position must remove the overlay and open the
        // theme panel; hint 9 then reads false.
        touch(overlay, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        assertNull(overlay.getParent());
        assertFalse(BaseUtils.readUserHint(editor, "9"));
        assertEquals(View.VISIBLE, editor.themePanel.getVisibility());

        RecyclerView themes = editor.findViewById(R.id.rvThemes);
        // Bound by hand at position 6; the click sets the static themeIndex and puts one view into
        // the animation container.
        RecyclerView.ViewHolder holder = themes.getAdapter().createViewHolder(themes, 0);
        themes.getAdapter().bindViewHolder(holder, 6);
        holder.itemView.performClick();
        assertEquals(6, YL_LyricalVideoEditActivity.themeIndex);
        assertEquals(1, editor.animationContainer.getChildCount());
        idle(200);

        editor.findViewById(R.id.lv_cap).performClick();
        idle(200);
        // The caps switch is stored under CapAll_ in CapAll_SettingL, and the shown line must
        // become upper case.
        assertTrue(editor.getSharedPreferences("CapAll_SettingL", 0).getBoolean("CapAll_", false));
        String shown = ((TextView) editor.lyricalTextContainer.getChildAt(0)).getText().toString();
        assertTrue(shown, !shown.isEmpty() && shown.equals(shown.toUpperCase()));

        editor.findViewById(R.id.lv_position).performClick();
        editor.findViewById(R.id.lv_direction_top_left).performClick();
        assertEquals(1, YL_LyricalVideoEditActivity.directionIndex);

        editor.findViewById(R.id.iv_next).performClick();
        assertEquals(YL_LyricalSaveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThemePickedWhilePausedPlaysAndTheThemeTabKeepsIt() {
        YL_LyricalVideoEditActivity editor = Robolectric.buildActivity(YL_LyricalVideoEditActivity.class).setup().get();
        layout(editor);
        idle(200);
        editor.findViewById(R.id.rl_playpauseview).performClick();
        // The play/pause area and then its button are clicked to pause playback.
        editor.findViewById(R.id.btn_playpause).performClick();
        assertFalse(editor.isPlaying);
        RecyclerView themes = editor.findViewById(R.id.rvThemes);
        RecyclerView.ViewHolder holder = themes.getAdapter().createViewHolder(themes, 0);
        themes.getAdapter().bindViewHolder(holder, 3);
        // Choosing a theme while paused restarts both the player and the isPlaying flag.
        holder.itemView.performClick();
        assertTrue(editor.mediaPlayer.isPlaying());
        assertTrue(editor.isPlaying);

        editor.findViewById(R.id.lv_theme).performClick();
        // Opening the theme tab again leaves theme 3 selected.
        assertEquals(3, YL_LyricalVideoEditActivity.themeIndex);
    }

    /**
     * Polls up to 600 rounds, each 50 ms of virtual time plus 50 ms of real sleep, for the save
     * screen to start a service. It returns that intent, which the read removes from the queue,
     * and throws an assertion error if none comes.
     */
    private Intent waitForService() throws Exception {
        for (int i = 0; i < 600; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                return started;
            }
            idle(50);
            Thread.sleep(50);
        }
        throw new AssertionError("the save screen started no render");
    }

    /** Runs the service as the save screen starts it, until it opens the share screen or logs a failure. */
    private YL_LyricalBackgroundService runService(Intent intent) throws Exception {
        // Clearing logs means only this run's BackGround entries can end the wait.
        ShadowLog.clear();
        // startCommand(0, 1) passes flags 0 and start id 1.
        YL_LyricalBackgroundService service = Robolectric.buildService(YL_LyricalBackgroundService.class, intent).create().startCommand(0, 1).get();
        // Stops at the first started activity, which peek leaves queued for the caller, or at any
        // BackGround log. After 600 rounds it returns anyway and the caller's assertions decide.
        for (int i = 0; i < 600 && shadowOf(app).peekNextStartedActivity() == null && ShadowLog.getLogsForTag("BackGround").isEmpty(); i++) {
            idle(250);
            Thread.sleep(50);
        }
        return service;
    }

    @Test
    public void saveWritesFramesAndRendersTheSongVideo() throws Exception {
        YL_LyricalVideoEditActivity.textColor = 0xFFFFFF00;
        Robolectric.buildActivity(YL_LyricalSaveActivity.class).setup();
        Intent render = waitForService();
        // All 450 frame files are already in framesDir when the service starts.
        assertEquals(450, new File(BaseUtils.framesDir).list().length);
        assertEquals(LanguageFragment.backgroundMusicUri, render.getStringExtra("audiopath"));
        String output = render.getStringExtra("OutputPath");
        runService(render);

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(YL_Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(output, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(YL_LyricalSaveActivity.isSaving);
        // ffprobe prints each stream's type and then the container duration, one per line with no
        // headers, so the duration is the last line.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", output).start();
        String info = new String(probe.getInputStream().readAllBytes());
        assertTrue(info, info.contains("video") && info.contains("audio"));
        double seconds = Double.parseDouble(info.trim().substring(info.trim().lastIndexOf('\n') + 1));
        // The video must last 30 s within 1 s, though the song runs 35 s.
        assertEquals(30.0, seconds, 1.0);
    }

    /** Renders the solid-coloured pages (even dark red, odd dark blue) with the theme and direction; the frames. */
    private File render(int theme, int direction) throws Exception {
        for (int page = 0; page < 8; page++) {
            Bitmap image = Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888);
            image.eraseColor(page % 2 == 0 ? 0xFF800000 : 0xFF000080);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(BaseUtils.imagesFolderPath + "/" + page + ".jpg")) {
                image.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        YL_LyricalVideoEditActivity.themeIndex = theme;
        YL_LyricalVideoEditActivity.directionIndex = direction;
        YL_LyricalVideoEditActivity.textColor = 0xFFFFFFFF;
        // render is called twice in one test, so isSaving is cleared each time.
        YL_LyricalSaveActivity.isSaving = false;
        Robolectric.buildActivity(YL_LyricalSaveActivity.class).setup();
        // The intent is not run; only frames written before the service starts are inspected.
        waitForService();
        return new File(BaseUtils.framesDir);
    }

    /** Bright (text) pixels of a frame inside the given part of it, as fractions of its size. */
    private static int textPixels(Bitmap frame, float left, float top, float right, float bottom) {
        int found = 0;
        // Fractions scale with the frame: with 0.5 to 1 on a frame 200 pixels wide, x runs from
        // 100 to 199.
        for (int x = (int) (left * frame.getWidth()); x < right * frame.getWidth(); x++) {
            for (int y = (int) (top * frame.getHeight()); y < bottom * frame.getHeight(); y++) {
                int pixel = frame.getPixel(x, y);
                // A pixel counts when both red and green exceed 180: white text qualifies, while
                // dark red (red 0x80, green 0) and dark blue pages never do.
                found += ((pixel >> 16) & 0xFF) > 180 && ((pixel >> 8) & 0xFF) > 180 ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void renderShowsTheThemesPageTransitionAndTheTextsEntranceSide() throws Exception {
        // Theme 7 slides the pages and brings line 1 in from the chosen corner (4: bottom right, over 1 s).
        File frames = render(7, 4);
        // Frame 55 falls within the slide from page 0 to page 1: the left edge still shows dark
        // red and x 200 already shows dark blue, each within 12 to allow for JPEG loss.
        Bitmap midScroll = BitmapFactory.decodeFile(new File(frames, "Image-55.jpg").getPath());
        assertEquals(0x80, (midScroll.getPixel(5, 40) >> 16) & 0xFF, 12);
        assertEquals(0x80, midScroll.getPixel(200, 40) & 0xFF, 12);
        Bitmap entering = BitmapFactory.decodeFile(new File(frames, "Image-65.jpg").getPath());
        assertTrue(textPixels(entering, 0.5f, 0.5f, 1f, 1f) > 20);
        assertEquals(0, textPixels(entering, 0f, 0f, 0.5f, 0.5f));

        // Theme 2 cross-fades them: both pages show through mid-scroll.
        midScroll = BitmapFactory.decodeFile(new File(render(2, 4), "Image-55.jpg").getPath());
        // With a cross-fade, the left edge is no longer full dark red, and x 200 already carries
        // blue.
        assertTrue(((midScroll.getPixel(5, 40) >> 16) & 0xFF) < 0x40);
        assertTrue((midScroll.getPixel(200, 40) & 0xFF) > 0x40);
    }

    @Test
    public void failedRenderDeletesOutputAndSaysSo() throws Exception {
        File bad = new File(BaseUtils.lyricsVideoFolderPath, "mp3/bad.mp3");
        // Three bytes are not decodable audio, so the encode must fail.
        java.nio.file.Files.write(bad.toPath(), new byte[]{1, 2, 3});
        LanguageFragment.backgroundMusicUri = bad.getAbsolutePath();
        Robolectric.buildActivity(YL_LyricalSaveActivity.class).setup();
        Intent render = waitForService();
        YL_LyricalBackgroundService service = runService(render);

        // The failed output is removed and no share screen opens.
        assertFalse(new File(render.getStringExtra("OutputPath")).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("BackGround").get(0).msg.startsWith("Encode failed"));
        // The service ends and says so; a new save can start.
        assertEquals("Video Rendering Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(YL_LyricalSaveActivity.isSaving);
        assertFalse(YL_LyricalBackgroundService.isRendering);
    }
}
