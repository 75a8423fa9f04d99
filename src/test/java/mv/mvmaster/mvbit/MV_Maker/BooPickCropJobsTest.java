/*
 * Robolectric tests for the alternative photo picker and its crop screen. setUp gives every test a
 * 300x500 slot size, an empty selection and two striped 800x600 photos in the fake media store.
 * Each test ends with assertCroppedAtSlotSize: every selected photo must be a PNG under .Crop,
 * exactly 300x500, with green corners, so only the middle of the source made it into the crop.
 * Tests that run the crop activity build it by hand from the intent the picker started and, where
 * the picker asked for a result, feed RESULT_OK back.
 */
package mv.mvmaster.mvbit.MV_Maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooActivityCrop;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooSelectPhotosActivity;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;

/** The alternative picker and its crop: the crops, at the template slot's size, become the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BooPickCropJobsTest {
    /**
     * The test application; its slot size and selected-photo list are where the picker and crop
     * write their results.
     */
    private YL_MbitMyApplication app;

    @Before
    public void setUp() throws Exception {
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseUtils.initDirectories();
        // The slot size every crop must come out at.
        app.setScreenWidth(300);
        app.setScreenHeight(500);
        app.getSelectedPhotos().clear();
        TestMediaStore.install();
        TestMediaStore.addImage(photo("p1.png"), "Camera", "10", 2000L);
        TestMediaStore.addImage(photo("p2.png"), "Camera", "10", 1000L);
    }

    /** An 800x600 photo: red 200 px left, green 400 px middle, blue 200 px right. */
    private static String photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                // The android Color ints are used directly as ARGB values, so decoded bitmap
                // pixels can be compared with the same constants.
                image.setRGB(x, y, x < 200 ? Color.RED : x < 600 ? Color.GREEN : Color.BLUE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int containerId, int position) {
        // Each picker panel holds a fragment whose first child is its RecyclerView, which is why
        // the list is taken as child 0 of the container.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Runs the crop the picker started, tapping done once per image; returns its result. */
    private YL_BooActivityCrop crop(Intent intent, int images) {
        // Each tap on done handles one image. After the last one the crop must be finishing with
        // RESULT_OK, or the test fails.
        YL_BooActivityCrop crop = Robolectric.buildActivity(YL_BooActivityCrop.class, intent).setup().get();
        for (int i = 0; i < images; i++) {
            crop.findViewById(R.id.rl_CropDone).performClick();
        }
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return crop;
    }

    private void assertCroppedAtSlotSize(int count) {
        assertEquals(count, app.getSelectedPhotos().size());
        for (Object item : app.getSelectedPhotos()) {
            String path = ((PhotoItem) item).path;
            assertTrue(path.startsWith(new File(AdLoader.saveDirectory, ".Crop").getPath()));
            Bitmap png = BitmapFactory.decodeFile(path);
            assertEquals(300, png.getWidth());
            assertEquals(500, png.getHeight());
            // Checking opposite corners is enough to show neither the red nor the blue band
            // reached the edges.
            assertEquals(Color.GREEN, png.getPixel(0, 0));
            assertEquals(Color.GREEN, png.getPixel(299, 499));
        }
    }

    @Test
    public void cropSavesThePhotoAtTheSlotSize() throws Exception {
        ArrayList<PhotoItem> images = new ArrayList<>();
        images.add(new PhotoItem(photo("one.png")));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("IMAGE", images);

        // The crop reads a Bundle stored under "IMAGE", which in turn holds the photo list under
        // "IMAGE".
        crop(new Intent(app, YL_BooActivityCrop.class).putExtra("IMAGE", bundle), 1);

        assertCroppedAtSlotSize(1);
    }

    @Test
    public void albumPicksGoThroughTheCrop() {
        app.setPhotoCount(2);
        YL_BooSelectPhotosActivity picker = Robolectric.buildActivity(YL_BooSelectPhotosActivity.class).setup().get();
        idle();
        // Picks album 0, then its first photo. With two slots and one photo chosen, done must not
        // start the crop.
        tap(picker, R.id.frame_album_picker_new, 0);
        tap(picker, R.id.frame_image_picker_new, 0);
        picker.findViewById(R.id.rl_done).performClick();
        assertEquals(null, shadowOf(picker).getNextStartedActivityForResult());
        tap(picker, R.id.frame_image_picker_new, 1);
        // The second photo fills both slots, so done now starts the crop for a result.
        picker.findViewById(R.id.rl_done).performClick();

        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        crop(started, 2);
        // Hands the crop's outcome back to the picker, which must then finish with RESULT_OK.
        shadowOf(picker).receiveResult(started, Activity.RESULT_OK, new Intent());

        assertCroppedAtSlotSize(2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void folderPanelFillsTheSelectionUntilDone() {
        app.setPhotoCount(1);
        // Fills the app's folder list, which the left-hand folder panel shows.
        app.loadImageFolders();
        ActivityController<YL_BooSelectPhotosActivity> controller = Robolectric.buildActivity(YL_BooSelectPhotosActivity.class).setup();
        YL_BooSelectPhotosActivity picker = controller.get();
        idle();
        ((RecyclerView) picker.findViewById(R.id.recycleFolderLeft)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        RecyclerView photos = picker.findViewById(R.id.recycleFolderRight);
        // Tapping a photo in the folder panel starts the crop straight away, as a plain start and
        // not for a result.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The pause and resume around the crop let the picker refresh its chosen strip and total
        // when it comes back.
        controller.pause();
        crop(shadowOf(picker).getNextStartedActivity(), 1);
        controller.resume();
        idle();
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.recycleChoose)).getChildCount());
        assertEquals("1", ((TextView) picker.findViewById(R.id.txtTotal)).getText().toString());
        // With the only slot already filled, tapping another photo must not start a second crop.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(null, shadowOf(picker).getNextStartedActivity());

        picker.findViewById(R.id.imgDone).performClick();
        assertCroppedAtSlotSize(1);
        // Done records completion in the static selectionDone flag; the flag carries over to later
        // code in the same process.
        assertTrue(YL_BooSelectPhotosActivity.selectionDone);
        assertTrue(picker.isFinishing());
    }
}
