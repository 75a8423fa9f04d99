/*
 * Robolectric tests that drive the MV maker end to end on the theme2 template, unpacked from the
 * served zip. template() sets up permissions, directories, the fake media store, the template
 * paths and the watermark images on the application, so it must run before the maker is built. The
 * first test walks the photo picker and the song lists. It then checks that declining the
 * watermark only gives a toast, while accepting it reaches the share screen with a 270x480 video.
 * The second test checks the failure toasts for photos that do not exist and for a template with
 * no python.json.
 */
package mv.mvmaster.mvbit.MV_Maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_AllSongListActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_MagicStatusAllSongListActivity;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;

/** The MV maker on the served template theme2 (270x480, two slots): only a watermarked video is made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BooMakerJobsTest {

    /**
     * Writes a blank RGB PNG of the given size, creating the parent folders first, and returns its
     * path so it can go straight into a PhotoItem.
     */
    private static String png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Polls for up to 600 rounds: each advances the main looper by 250 ms of virtual time and
     * sleeps 50 ms of real time so background work can move on. The worst case is about 30 s of
     * real time, and the final assert turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Unpacks the served template theme2 as the preview does and points the app at it. */
    private static File template(YL_MbitMyApplication app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseUtils.initDirectories();
        AdLoader.outputDir.mkdirs();
        TestMediaStore.install();
        File themes = new File(AdLoader.getBasePath(app) + AdLoader.outputPath + "/theme2");
        // The zip path is relative to the working directory the tests run in.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/server/data/mvbit/files/theme2.zip"))) {
            // Entries are copied in zip order with no parent folders made for file entries, so
            // each file relies on its directory entry coming earlier. Files.copy without
            // REPLACE_EXISTING throws if the target already exists.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File out = new File(themes, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    Files.copy(zip, out.toPath());
                }
            }
        }
        // The archive holds a theme2 folder of its own, so the template ends up at
        // themes/theme2/theme2.
        File theme = new File(themes, "theme2");
        app.setPreviewUrl(theme.getPath());
        // Two photo slots, matching the template; makeWith and the first test wait until the maker
        // shows this many slots.
        app.setPhotoCount(2);
        app.setVideoUrl(new File(theme, "background_video.mp4").getPath());
        // Both watermark images are plain 100x100 PNGs under the app's files dir.
        png(new File(app.getFilesDir(), "zip/watermark.png"), 100, 100);
        png(new File(app.getFilesDir(), "zip/watermarks.png"), 100, 100);
        return theme;
    }

    /** Opens the maker, fills its slots with the given photos and answers "keep the watermark". */
    private static YL_BooMakerMVActivity makeWith(YL_MbitMyApplication app, String... photos) throws Exception {
        // setup() runs the maker through create, start and resume.
        ActivityController<YL_BooMakerMVActivity> controller = Robolectric.buildActivity(YL_BooMakerMVActivity.class).setup();
        YL_BooMakerMVActivity maker = controller.get();
        // Only returns once the maker has built one slot per requested photo, so the photo count
        // set on the app must equal photos.length.
        waitFor(() -> maker.chosenPhotos.size() == photos.length);
        app.getSelectedPhotos().clear();
        for (String photo : photos) {
            app.addSelectedPhoto(new PhotoItem(photo));
        }
        // Setting the flag and then cycling pause/resume is how the maker picks up the new
        // selection; without the resume it would keep its old slots.
        YL_MbitSelectPhotosActivity.selectionComplete = true;
        controller.pause().resume();
        maker.findViewById(R.id.imgCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgyes).performClick();
        // Runs only the queued main-thread work; the caller waits for the encoding result itself.
        shadowOf(Looper.getMainLooper()).idle();
        return maker;
    }

    @Test
    public void makesTheVideoWithTheWatermarkOnly() throws Exception {
        YL_MbitMyApplication app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        File theme = template(app);
        ActivityController<YL_BooMakerMVActivity> controller = Robolectric.buildActivity(YL_BooMakerMVActivity.class).setup();
        YL_BooMakerMVActivity maker = controller.get();
        waitFor(() -> maker.chosenPhotos.size() == 2);

        ((RecyclerView) maker.findViewById(R.id.recyclePhotos)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(YL_MbitSelectPhotosActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(303, picker.requestCode);
        assertEquals(270, app.getScreenWidth());
        assertEquals(480, app.getScreenHeight());
        // Stands in for the picker's output: two crops in .Crop at exactly the template size.
        for (int i = 0; i < 2; i++) {
            app.addSelectedPhoto(new PhotoItem(png(new File(AdLoader.saveDirectory, ".Crop/image" + i + ".png"), 270, 480)));
        }
        YL_MbitSelectPhotosActivity.selectionComplete = true;
        controller.pause().resume();
        // The song button opens the device song list, which is started without a result.
        maker.findViewById(R.id.song).performClick();
        assertEquals(YL_MagicStatusAllSongListActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
        TestMediaStore.addSong("Theme song", new File(theme, "song.mp3").getPath());
        maker.findViewById(R.id.iv_song_list).performClick();
        ShadowActivity.IntentForResult songs = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(YL_AllSongListActivity.class.getName(), songs.intent.getComponent().getClassName());
        assertEquals(201, songs.requestCode);
        // The song list is built by hand from the captured intent. Tapping Use on row 0 and
        // passing its result back through receiveResult mirrors what the system would deliver for
        // request 201.
        YL_AllSongListActivity list = Robolectric.buildActivity(YL_AllSongListActivity.class, songs.intent).setup().get();
        ListView rows = list.findViewById(R.id.listMusiclibGL);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtUseSong).performClick();
        shadowOf(maker).receiveResult(songs.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Theme song", ((TextView) maker.findViewById(R.id.changemusic)).getText().toString());

        // Answering no to keeping the watermark needs an ad. None is ready, so only a toast
        // appears and no progress dialog is ever created.
        maker.findViewById(R.id.imgCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No ad is ready"));
        assertNull(maker.progressDialog);

        maker.findViewById(R.id.imgCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgyes).performClick();
        // Accepting the watermark starts the encoding; the maker finishes once the share screen
        // has been started.
        waitFor(maker::isFinishing);
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(YL_Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        String video = share.getStringExtra(Intent.EXTRA_TEXT);
        // Uses the host's ffprobe to print the first video stream's size as "width,height", which
        // must match the template size.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", video).start();
        assertEquals("270,480", new String(probe.getInputStream().readAllBytes()).trim());
        // Any mobile-ffmpeg log entry that carries a throwable fails the test, even if a video was
        // produced.
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void aFailedEncodingIsShownAndATemplateWithoutItsConfigIsNotEncoded() throws Exception {
        YL_MbitMyApplication app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        File theme = template(app);
        // These paths do not exist, so encoding must fail and show an "Encode failed" toast. The
        // progress dialog exists but is no longer showing.
        YL_BooMakerMVActivity gone = makeWith(app, "/gone/image0.png", "/gone/image1.png");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Encode failed"));
        assertFalse(gone.progressDialog.isShowing());

        // With the template's python.json removed and a single valid slot, the maker stops before
        // encoding: a generic toast appears and no progress dialog is created.
        new File(theme, "python.json").delete();
        app.setPhotoCount(1);
        YL_BooMakerMVActivity maker = makeWith(app, png(new File(AdLoader.saveDirectory, ".Crop/image0.png"), 270, 480));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(maker.progressDialog);
    }
}
