/*
 * Drives the face-video screens end to end under Robolectric, against TestServer and files under
 * the emulated external storage. The screens hand work to each other through FaceState statics and
 * started intents. Each test either sets FaceState itself or walks through the earlier screen,
 * then waits with waitFor and reads the next started intent to check where it went. render
 * rebuilds the style archive, optionally with a replaced infor.txt, and starts the render screen;
 * its output is checked with the ffprobe tool, which must be on the PATH.
 */
package mv.mvmaster.mvbit.FaceEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.lyrical.FaceState;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;
import mv.mvmaster.mvbit.TestServer;

/** The face jobs: browse, download a style, choose or cut a face, render, leave the render. */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {
    /**
     * Reference copy of the style archive: downloads are compared with it, and render copies from
     * it.
     */
    private static final File ZIP = new File("stubs/server/data/face/style1.zip");
    private Application app;
    private File ext;

    @Before
    public void setUp() throws Exception {
        // Started before each test; its return value also serves as the server's base URL when a
        // test needs one.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Grants storage, camera and location permissions up front so that the screens' permission
        // checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ext = Environment.getExternalStorageDirectory();
        // Downloaded archives and render output both go under ext/Android.
        new File(ext, "Android").mkdirs(); // there on every device
        // mainThreadTasks is static, so tasks left over from an earlier test are dropped before
        // this one runs.
        Face_new_CreateActivity.mainThreadTasks.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1200 rounds of 50 ms real sleep plus 250 ms of looper time, about 60 s of wall
        // clock; the final assert turns a timeout into a failure.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent next() {
        // Removes and returns the next started intent; waitFor uses peek instead, so the intent is
        // still there for this call.
        return shadowOf(app).getNextStartedActivity();
    }

    private static File png(File file, int size, int color) throws Exception {
        // Creates any missing parent folders and writes a solid square PNG of the given size and
        // colour.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Face_new_AllVideoFragment faceTab() throws Exception {
        YL_MbitDrawerActivity drawer = Robolectric.buildActivity(YL_MbitDrawerActivity.class).setup().get();
        drawer.findViewById(R.id.face).performClick();
        // The fragment opened by the face button is found by the tag 2.
        return (Face_new_AllVideoFragment) drawer.getSupportFragmentManager().findFragmentByTag("2");
    }

    @Test
    public void faceTabOfflineShowsRetryThenListsStyles() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network, the tab shows the offline layout and the retry button.
        shadowOf(cm).setActiveNetworkInfo(null);
        Face_new_AllVideoFragment face = faceTab();
        assertEquals(View.VISIBLE, face.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, face.retryButton.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        face.retryButton.performClick();
        // After a retry with a connected network, the list must show the one style the server
        // offers.
        waitFor(() -> face.videoList.getAdapter() != null && face.videoList.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, face.noInternetLayout.getVisibility());
        assertTrue(Face_new_AllVideoFragment.videoItems.get(0).getUrl().endsWith("/face/style1"));
    }

    @Test
    public void rowTapDownloadsStyleAndOpensChoose() throws Exception {
        Face_new_AllVideoFragment face = faceTab();
        waitFor(() -> face.videoList.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = face.videoList.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.btnapply).performClick();
        // Uses peek rather than next, so the intent stays for the assertion below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(Face_new_ChooseActivity.class.getName(), next().getComponent().getClassName());
        // The archive lands in ext/Android/style1.zip with the same length as the served file, and
        // FaceState records its path and root folder.
        File zip = new File(ext, "Android/style1.zip");
        assertEquals(zip.getPath(), FaceState.archivePath);
        assertEquals("style1", FaceState.styleRoot);
        assertEquals(ZIP.length(), zip.length());
    }

    @Test
    public void failedDownloadStaysOnTheListAndTells() throws Exception {
        Face_new_AllVideoFragment face = faceTab();
        waitFor(() -> face.videoList.findViewHolderForAdapterPosition(0) != null);
        // Points the first row at a path the server has no file for, so the download fails with a
        // toast and no screen opens.
        Face_new_AllVideoFragment.videoItems.get(0).url = TestServer.start() + "face/none";
        face.videoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnapply).performClick();
        waitFor(() -> "Can't download".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next());
    }

    @Test
    public void savedFaceOrCameraPhotoIsChosen() throws Exception {
        File saved = png(new File(ext, "MyPic/img_1.png"), 64, Color.YELLOW);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registering a camera activity lets the capture intent resolve when the camera button is
        // tapped.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        Face_new_ChooseActivity choose = Robolectric.buildActivity(Face_new_ChooseActivity.class).setup().get();

        // Item 0 is the one saved face, so its path becomes the default face.
        choose.gridView.performItemClick(null, 0, 0);
        assertEquals(saved.getPath(), FaceState.defaultFacePath);
        assertEquals(Face_new_CreateActivity.class.getName(), next().getComponent().getClassName());

        choose.cameraButton.performClick();
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        shadowOf(choose).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // It is the same instance as the bitmap returned in the data extra.
        assertTrue(FaceState.selectedBitmap == photo);
        assertEquals(Face_new_ChooseStorageFaceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void galleryPhotoIsDraggedAndCutTo640Png() throws Exception {
        TestMediaStore.install();
        // Registers the 200-pixel red PNG under media id 1, matching the content URI that the
        // gallery result returns.
        TestMediaStore.addImage(png(new File(ext, "DCIM/p.png"), 200, Color.RED).getPath(), "DCIM", "1", 1L);
        Face_new_ChooseActivity choose = Robolectric.buildActivity(Face_new_ChooseActivity.class).setup().get();
        choose.galleryButton.performClick();
        shadowOf(choose).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = next();
        assertEquals(Face_new_ChooseStorageFaceActivity.class.getName(), open.getComponent().getClassName());

        Face_new_ChooseStorageFaceActivity cut = Robolectric.buildActivity(Face_new_ChooseStorageFaceActivity.class, open).setup().get();
        waitFor(() -> cut.faceImageView.getDrawable() != null);
        View img = cut.faceImageView;
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Dragging by half the screen width moves the image by the same amount.
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + cut.screenWidth / 2f, 10, 0));
        assertEquals(cut.screenWidth / 2f, img.getTranslationX(), 0.01f);
        cut.doneButton.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(Face_new_CreateActivity.class.getName(), next().getComponent().getClassName());
        File face = new File(FaceState.defaultFacePath);
        assertEquals(new File(ext, "MyPic"), face.getParentFile());
        Bitmap out = BitmapFactory.decodeFile(face.getPath());
        assertEquals(640, out.getWidth());
        assertEquals(640, out.getHeight());
        // Pixel (2, 2) is fully transparent and the centre fully opaque in the 640 × 640 result,
        // so the saved face is masked rather than a plain crop.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        assertEquals(255, Color.alpha(out.getPixel(320, 320)));
    }

    /** Renders style1 with a chosen face; infor, when given, takes the place of its infor.txt. */
    private ActivityController<Face_new_CreateActivity> render(String infor) throws Exception {
        File zip = new File(ext, "Android/style1.zip");
        zip.getParentFile().mkdirs();
        // Each entry is copied under a fresh ZipEntry that carries only its name, so the output
        // stream works out the sizes itself; infor.txt gets the given text when one is passed.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(ZIP)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(infor != null && e.getName().endsWith("infor.txt") ? infor.getBytes() : in.readAllBytes());
            }
        }
        // Sets FaceState as the download and choose screens would, with a 640-pixel yellow face in
        // MyPic.
        FaceState.archivePath = zip.getPath();
        FaceState.styleRoot = "style1";
        FaceState.defaultFacePath = png(new File(ext, "MyPic/img_2.png"), 640, Color.YELLOW).getPath();
        return Robolectric.buildActivity(Face_new_CreateActivity.class).setup();
    }

    @Test
    public void renderWritesTheVideoAndOpensShare() throws Exception {
        Face_new_CreateActivity create = render(null).get();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent share = next();
        assertEquals(YL_Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        // The default is true, so the extra must be present and false.
        assertFalse(share.getBooleanExtra("backFromGallery", true));
        String video = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(new File(ext, "Android/output_temp"), new File(video).getParentFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height",
                "-of", "csv=p=0", video).start();
        BufferedReader lines = new BufferedReader(new InputStreamReader(probe.getInputStream()));
        // The first stream must be 640 × 640 H.264 video, and the second must be AAC audio.
        assertEquals("h264,640,640", lines.readLine());
        assertEquals("aac", lines.readLine());
        assertTrue(create.isFinishing());
        // No ffmpeg log entry may carry an exception.
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void oddInforLinesAreToldOrTakeTheDefaultSize() throws Exception {
        // Lines with three and four fields end in the toast; the second archive, with five fields
        // on each face line and seven on the last line, renders and opens share.
        render("0 320 320\n640x640 25 0 0");
        waitFor(() -> "Can't download".equals(ShadowToast.getTextOfLatestToast()));
        render("0 320 320 0 0\n1 320 320 50 0\n640x640 25 0 0 0 0 15");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(YL_Mbit_ActivityShare.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void missingArchiveIsToldAndLeaves() throws Exception {
        // No file exists at this path, so the render screen shows a toast and finishes itself.
        FaceState.archivePath = new File(ext, "Android/none.zip").getPath();
        Face_new_CreateActivity create = Robolectric.buildActivity(Face_new_CreateActivity.class).setup().get();
        waitFor(create::isFinishing);
        assertEquals("Can't open this style. Download again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRenderDeletesThePartialOutputAndOpensDrawer() throws Exception {
        ActivityController<Face_new_CreateActivity> controller = render(null);
        Face_new_CreateActivity create = controller.get();
        waitFor(() -> create.outputVideoPath != null);
        File out = new File(create.outputVideoPath);
        // Polls for up to 400 × 10 ms until the partial output appears, before leaving.
        for (int i = 0; i < 400 && !out.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(out.exists());

        create.findViewById(R.id.backy).performClick();
        // Back goes to the drawer, and the lifecycle is then run down to destroy.
        controller.pause().stop().destroy();
        assertEquals(YL_MbitDrawerActivity.class.getName(), next().getComponent().getClassName());
        // Waits with no limit until no thread named with the ffmpeg- prefix is left, so the file
        // check below runs after the render threads end.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("ffmpeg-"))) {
            Thread.sleep(50);
        }
        assertFalse(out.exists());
        // Clears the tasks this render queued so they do not run in a later test.
        Face_new_CreateActivity.mainThreadTasks.clear();
    }
}
