/*
 * Runs the template maker end to end under Robolectric, using the host's ffmpeg and ffprobe. setUp
 * unpacks a served template into the output folder and sets a two-photo count. The maker then
 * builds its slots, two generated crops reach it through the static selection flag, and the
 * encoded output is probed on the host. The share screen is checked with generated clips whose
 * length picks either the player card or the trimmer. The encode finishes on its own schedule, so
 * await alternates real sleeps with simulated main-looper time until a screen starts or a
 * condition holds.
 */
package mv.mvmaster.mvbit.Mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.magicactivity.New_MbitMakerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Jobs 1, 4 and 7: the served Mbit template's slots, its encode, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MbitMakerJobsTest {
    private YL_MbitMyApplication app;
    private File preview;

    @Before
    public void setUp() throws Exception {
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        BaseUtils.initDirectories();
        AdLoader.outputDir.mkdirs();
        // Clears FileProvider's private static root cache so the provider works out its path roots
        // again for this test's directories instead of keeping ones cached by an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // pendingTasks is static and outlives each test, so anything left by an earlier test is
        // dropped here.
        New_MbitMakerActivity.pendingTasks.clear();
        preview = new File(AdLoader.getBasePath(app) + AdLoader.outputPath, "theme1");
        preview.mkdirs();
        // Each zip entry is written by its name directly under the preview folder, replacing any
        // earlier copy. The encode later uses these files; one test deletes song.mp3 from them.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File("stubs/server/data/mbit/files/theme1.zip").toPath()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(preview, e.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        app.setPreviewUrl(preview.getPath());
        app.setPhotoCount(2);
    }

    /**
     * Runs a host command with stderr merged into stdout and returns only the first output line,
     * or null if there is none. It waits at most 60 seconds for the process to end.
     */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        p.waitFor(60, TimeUnit.SECONDS);
        return out;
    }

    /** Drives the main looper while the encode runs, until the screen starts another or the check holds. */
    private static Intent await(Activity a, java.util.function.BooleanSupplier done) throws Exception {
        // Up to 600 rounds, each a 100 ms real sleep plus 250 ms of looper time: about 60 s of
        // wall time and 150 s of simulated time before it fails. It returns the started intent, or
        // null when done holds first.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null || done.getAsBoolean()) {
                return next;
            }
        }
        throw new AssertionError("timed out");
    }

    private ActivityController<New_MbitMakerActivity> openMaker() throws Exception {
        ActivityController<New_MbitMakerActivity> c = Robolectric.buildActivity(New_MbitMakerActivity.class).setup();
        // The slot adapter appears only after setup returns, so this waits until it is non-null.
        await(c.get(), () -> c.get().adapter != null);
        return c;
    }

    @Test
    public void makerShowsOneSlotPerTemplateImageAndASlotOpensThePicker() throws Exception {
        New_MbitMakerActivity mak = openMaker().get();
        assertEquals("This Requires 2 images", mak.txtTotal.getText().toString());
        RecyclerView slots = mak.findViewById(R.id.recyclePhotos);
        // Measuring with 0,0 (unspecified) and then laying out at 480x200 makes the RecyclerView
        // create its rows without a window, so slot 1 can be clicked.
        slots.measure(0, 0);
        slots.layout(0, 0, 480, 200);
        slots.getChildAt(1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(mak).getNextStartedActivityForResult();
        assertEquals(YL_MbitSelectPhotosActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for a result with code 303, and the static selectedPosition
        // records the tapped slot, 1.
        assertEquals(303, picker.requestCode);
        assertEquals(540, app.getScreenWidth());
        assertEquals(1, New_MbitMakerActivity.selectedPosition);
    }

    private New_MbitMakerActivity makerWithPickedPhotos() throws Exception {
        ActivityController<New_MbitMakerActivity> c = openMaker();
        File crops = new File(AdLoader.saveDirectory, ".Crop");
        // Two 540x960 crops are put straight into the application's selection, where the picker
        // would leave them.
        app.getSelectedPhotos().add(new PhotoItem(MbitPickerCropTest.png(crops, "image0.png", 540, 960).getPath()));
        app.getSelectedPhotos().add(new PhotoItem(MbitPickerCropTest.png(crops, "image1.png", 540, 960).getPath()));
        // The maker learns that a selection is finished from this static flag. On resume it clears
        // the flag and copies the selection, which the two asserts confirm.
        YL_MbitSelectPhotosActivity.selectionComplete = true;
        c.pause().resume();
        assertFalse(YL_MbitSelectPhotosActivity.selectionComplete);
        assertEquals(app.getSelectedPhotos().size(), c.get().selectdPhotos.size());
        c.get().findViewById(R.id.imgCreateVideo).performClick();
        return c.get();
    }

    @Test
    public void createEncodesTheTemplateAndOpensTheShareScreen() throws Exception {
        New_MbitMakerActivity mak = makerWithPickedPhotos();
        // done is always false here, so this returns only when the maker starts another screen, or
        // it times out.
        Intent share = await(mak, () -> false);
        assertEquals(YL_Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        String out = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(out.startsWith(AdLoader.outputDir.getPath()));
        // The encoded video keeps the 540x960 size of the two input crops.
        assertEquals("540x960", run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0:s=x", out));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out));
        assertTrue(mak.isFinishing());
        // No log entry under the mobile-ffmpeg tag may carry an exception.
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void aFailedEncodeLetsTheProgressDialogBeClosed() throws Exception {
        // Without the template's song the encode fails, and the maker must stay on screen.
        new File(preview, "song.mp3").delete();
        New_MbitMakerActivity mak = makerWithPickedPhotos();
        assertFalse(shadowOf(mak.createDialog).isCancelable());
        // The dialog starts non-cancelable and must become cancelable once the encode fails. A
        // null result shows that no other screen was started.
        assertEquals(null, await(mak, () -> shadowOf(mak.createDialog).isCancelable()));
        mak.createDialog.onBackPressed();
        assertFalse(mak.createDialog.isShowing());
        assertFalse(mak.isFinishing());
    }

    /** A made video of the given length, with the metadata the host's retriever reports for it. */
    private File video(String name, int seconds) throws Exception {
        File f = new File(AdLoader.outputDir, name);
        f.getParentFile().mkdirs();
        // Generates a real H.264 clip from a 32x32 colour source at 1 fps that lasts the given
        // number of seconds.
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=s=32x32:r=1", "-t", "" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", f.getPath());
        // For 3 seconds, ms is "3000". Key 9 is registered for the file's Uri source, and keys 9,
        // 18 and 19 for its plain path, with 18 and 19 set to 32, the frame side. Lookups by
        // either form of the source then find values.
        String ms = "" + seconds * 1000;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(f)), 9, ms);
        for (int key : new int[]{9, 18, 19}) {
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), key, key == 9 ? ms : "32");
        }
        // The shadow player gets the same length, so a player prepared on this path reports it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return f;
    }

    private YL_Mbit_ActivityShare share(File f) {
        return Robolectric.buildActivity(YL_Mbit_ActivityShare.class, new Intent()
                .putExtra(Intent.EXTRA_TEXT, f.getPath()).putExtra("backFromGallery", false)).setup().get();
    }

    @Test
    public void shortVideoPlaysInTheCardAndIsSharedToAnInstalledApp() throws Exception {
        // A leftover crop is placed in the crop folder, and opening the share screen must delete
        // it.
        File leftover = MbitPickerCropTest.png(new File(AdLoader.saveDirectory, ".Crop"), "image0.png", 8, 8);
        File clip = video("clip.mp4", 3);
        YL_Mbit_ActivityShare shr = share(clip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shr.findViewById(R.id.playercard).getVisibility());
        assertEquals(View.GONE, shr.findViewById(R.id.k4lideoTrimmer).getVisibility());
        // The card's player must reach state 2 once the looper has idled.
        assertEquals(2, shr.videoPlayer.currentState);
        assertFalse(leftover.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip.getPath()));

        // Installs a package under the name that the first share button targets, so the chooser
        // wraps an intent addressed to that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        shr.findViewById(R.id.imgWhatsappmagic).performClick();
        Intent sent = shadowOf(shr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared stream is a content Uri from the app's FileProvider authority.
        assertEquals("mv.mvmaster.mvbit.fileprovider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        shr.findViewById(R.id.imgFbmagic).performClick();
        // The app behind the second button is not installed, so that button only shows a toast.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());

        shr.findViewById(R.id.home_click).performClick();
        assertEquals(YL_MbitDrawerActivity.class.getName(), shadowOf(shr).getNextStartedActivity().getComponent().getClassName());
        // Back also opens the drawer screen, and it finishes the share screen.
        shr.onBackPressed();
        assertEquals(YL_MbitDrawerActivity.class.getName(), shadowOf(shr).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shr.isFinishing());
    }

    @Test
    public void longVideoOpensTheTrimmerWhoseShareSendsTheTrimmedSpan() throws Exception {
        // A 70-second clip makes the share screen show the trimmer instead of the player card.
        File clip = video("long.mp4", 70);
        YL_Mbit_ActivityShare shr = share(clip);
        VideoTrimmerView trimmer = shr.findViewById(R.id.k4lideoTrimmer);
        assertEquals(View.VISIBLE, trimmer.getVisibility());
        assertEquals(View.GONE, shr.findViewById(R.id.playercard).getVisibility());
        // The shadow VideoView is given the length and its prepared listener is fired by hand,
        // which lets the trimmer build its timeline.
        shadowOf(trimmer.videoView).setDuration(70000);
        shadowOf(trimmer.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Moves thumb 1 to the pixel for 20 000 ms, so the span checked below is about 20 seconds.
        VideoTrimmerView.onRangeChanged(trimmer, 1, trimmer.timeToPixel(20000));

        trimmer.findViewById(R.id.imgShareAllmagic).performClick();
        Intent sent = shadowOf(shr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share writes the trimmed copy, named with a trim_ prefix, into the static videoFile.
        File trimmed = YL_Mbit_ActivityShare.videoFile;
        assertTrue(trimmed.getName().startsWith("trim_") && trimmed.isFile());
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", trimmed.getPath()));
        // The band of 15 to 35 seconds accepts the 20-second span with some slack.
        assertTrue("seconds " + seconds, seconds > 15 && seconds < 35);
    }

    @Test
    public void aVideoOfHoursSpansTheTrimmerTimeline() throws Exception {
        YL_Mbit_ActivityShare shr = share(video("hours.mp4", 3 * 3600));
        VideoTrimmerView trimmer = shr.findViewById(R.id.k4lideoTrimmer);
        // Three hours is 10 800 s, or 10 800 000 ms.
        shadowOf(trimmer.videoView).setDuration(3 * 3600 * 1000);
        shadowOf(trimmer.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // scaledWidth is TIMELINE_WIDTH scaled by 10800/10802 in long arithmetic. For example, a
        // width of 1000 would give 10 800 000 / 10 802 = 999 after integer division.
        assertEquals(VideoTrimmerView.TIMELINE_WIDTH * 10800L / 10802, trimmer.scaledWidth);
    }
}
