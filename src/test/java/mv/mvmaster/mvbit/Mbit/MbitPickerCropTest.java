/*
 * Drives the photo picker and the crop screen under Robolectric, using images made by the host's
 * ffmpeg. setUp indexes three PNGs in two fake media-store buckets, sets the template's photo
 * count to 2 and sets a 54x96 screen, which is the size each crop is saved at. pick taps a grid
 * photo, runs the crop screen it started with that same intent, presses Done and hands the result
 * back to the picker, the same flow a user goes through. The static selectionComplete flag is read
 * after Done.
 */
package mv.mvmaster.mvbit.Mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.lyrical.BaseUtils;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSelectPhotosActivity;
import mv.mvmaster.mvbit.Mbit.magiccrop.YL_MbitActivityCrop;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;

/** Jobs 2 and 3: pick the template's photos, each through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class MbitPickerCropTest {
    private YL_MbitMyApplication app;
    private File dcim;

    /** A w×h PNG made with the host's ffmpeg. */
    static File png(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // testsrc draws a test pattern of the given size. One frame is written, and a non-zero
        // exit code fails the test.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=s=" + w + "x" + h, "-frames:v", "1", f.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return f;
    }

    @Before
    public void setUp() throws Exception {
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        BaseUtils.initDirectories();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        TestMediaStore.install();
        // Bucket "1" (Camera) gets two images dated 1000 and 2000. Bucket "2" (Saved) gets one
        // image dated 3000, kept in a subfolder.
        TestMediaStore.addImage(png(dcim, "a.png", 64, 48).getPath(), "Camera", "1", 1000L);
        TestMediaStore.addImage(png(dcim, "b.png", 48, 64).getPath(), "Camera", "1", 2000L);
        TestMediaStore.addImage(png(new File(dcim, "x"), "c.png", 40, 40).getPath(), "Saved", "2", 3000L);
        app.loadImageFolders();
        app.setPhotoCount(2);
        // The crop output size follows these values, so 54x96 is what the crop tests expect back.
        app.setScreenWidth(54);
        app.setScreenHeight(96);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View child(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // An exact 480x800 measure and a layout make the RecyclerView bind its rows without a
        // window, so getChildAt returns a clickable row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(i);
    }

    /** Taps grid photo i, runs the crop screen it opens and hands its result back. */
    private String pick(YL_MbitSelectPhotosActivity sel, int i) {
        child(sel, R.id.recycleFolderRight, i).performClick();
        ShadowActivity.IntentForResult started = shadowOf(sel).getNextStartedActivityForResult();
        assertEquals(YL_MbitActivityCrop.class.getName(), started.intent.getComponent().getClassName());
        YL_MbitActivityCrop crop = Robolectric.buildActivity(YL_MbitActivityCrop.class, started.intent).setup().get();
        crop.findViewById(R.id.btnDone).performClick();
        // Feeds the crop screen's result code and intent back to the picker as if the platform had
        // delivered them.
        shadowOf(sel).callOnActivityResult(started.requestCode, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent().getStringExtra("cropUrl");
    }

    @Test
    public void picksExactlyTheTemplatesCountThroughTheCropScreen() {
        YL_MbitSelectPhotosActivity sel = Robolectric.buildActivity(YL_MbitSelectPhotosActivity.class).setup().get();
        // The grid starts on a bucket with one photo. After the folder list is opened via lin and
        // its second row is chosen, the grid shows the two-photo bucket.
        assertEquals(1, ((RecyclerView) sel.findViewById(R.id.recycleFolderRight)).getAdapter().getItemCount());
        sel.findViewById(R.id.lin).performClick();
        child(sel, R.id.recycleFolderLeft, 1).performClick();
        assertEquals(2, ((RecyclerView) sel.findViewById(R.id.recycleFolderRight)).getAdapter().getItemCount());

        String first = pick(sel, 0);
        String second = pick(sel, 1);
        // Each crop writes its own file, so two picks give two distinct paths that both exist.
        assertNotEquals(first, second);
        assertTrue(new File(first).isFile() && new File(second).isFile());
        assertEquals(second, ((PhotoItem) app.getSelectedPhotos().get(1)).path);
        // totalText shows the number of picks, and Done appears once the count is reached.
        assertEquals("2", sel.totalText.getText().toString());
        assertEquals(View.VISIBLE, sel.findViewById(R.id.imgDone).getVisibility());

        sel.findViewById(R.id.imgDone).performClick();
        // Done with the right count sets the static selectionComplete flag, which the maker reads
        // on resume, and closes the picker.
        assertTrue(YL_MbitSelectPhotosActivity.selectionComplete);
        assertTrue(sel.isFinishing());
    }

    @Test
    public void doneRefusesAnotherCountAndRemoveAndClearShrinkTheSelection() {
        YL_MbitSelectPhotosActivity sel = Robolectric.buildActivity(YL_MbitSelectPhotosActivity.class).setup().get();
        // The same photo can be picked again, so three picks give three selections, one more than
        // the count.
        pick(sel, 0);
        pick(sel, 0);
        pick(sel, 0);
        sel.findViewById(R.id.imgDone).performClick();
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(sel.isFinishing());

        // Removing the first chosen row brings the count back to 2, which shows Done again. Clear
        // empties the selection and hides Done.
        child(sel, R.id.recycleChoose, 0).findViewById(R.id.chosenRemove).performClick();
        assertEquals(2, app.getSelectedPhotos().size());
        assertEquals(View.VISIBLE, sel.findViewById(R.id.imgDone).getVisibility());
        sel.findViewById(R.id.btnClear).performClick();
        assertEquals(0, app.getSelectedPhotos().size());
        assertEquals("0", sel.totalText.getText().toString());
        assertEquals(View.GONE, sel.findViewById(R.id.imgDone).getVisibility());
    }

    private YL_MbitActivityCrop crop(String path) {
        return Robolectric.buildActivity(YL_MbitActivityCrop.class,
                new Intent().putExtra("mUrl", android.net.Uri.parse(path))).setup().get();
    }

    private static void assertPngSize(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode reads the PNG's width and height without loading its pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertEquals(w + "x" + h, o.outWidth + "x" + o.outHeight);
    }

    @Test
    public void cropSavesAPngOfTheTemplatesSize() throws Exception {
        YL_MbitActivityCrop crop = crop(png(dcim, "wide.png", 200, 100).getPath());
        crop.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // A 200x100 source still comes out at the 54x96 set in setUp.
        assertPngSize(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"), 54, 96);
    }

    @Test
    public void fullImageOverBlurSavesThatSizeAndBackCancels() throws Exception {
        YL_MbitActivityCrop crop = crop(png(dcim, "tall.png", 30, 90).getPath());
        // Full-image mode makes relativeImgViews visible.
        crop.findViewById(R.id.txtFullImg).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.relativeImgViews).getVisibility());
        SeekBar blur = crop.findViewById(R.id.seekBlur1);
        blur.setProgress(0);
        // setProgress does not call the listener's stop-tracking callback, so the test calls it by
        // hand. idle then runs whatever was posted to the main looper.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        idle();
        crop.findViewById(R.id.btnDone).performClick();
        // The full-image result is also saved at 54x96.
        assertPngSize(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"), 54, 96);

        YL_MbitActivityCrop other = crop(png(dcim, "back.png", 30, 30).getPath());
        // Back returns RESULT_CANCELED with a result intent that has no cropUrl.
        other.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertFalse(shadowOf(other).getResultIntent().hasExtra("cropUrl"));
    }
}
