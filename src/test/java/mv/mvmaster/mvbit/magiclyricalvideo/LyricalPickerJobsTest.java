/*
 * Robolectric tests that drive the picker and swap-and-edit screens against a test media store
 * holding nine camera images and one image in a second album. The picker tests click grid cells by
 * adapter position and check the eight-photo cap, removal from the picked strip and the Next
 * controls. They then unwrap the list handed to the swap-and-edit screen. The last test feeds that
 * screen eight generated JPEGs of distinct widths, swaps, edits and finishes, then reads the
 * written files' widths to see which source landed in each slot.
 */
package mv.mvmaster.mvbit.magiclyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.lyrical.BaseUtils;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalImagePickerActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalSwapAndEditActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.Newgallary.YL_MagicImagePickerActivity;

/** Jobs 5 and 6: pick exactly 8 photos, then swap, edit and hand them to the video editor. */
@RunWith(RobolectricTestRunner.class)
public class LyricalPickerJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, since every test opens a screen that works on
        // stored images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        for (int i = 0; i < 9; i++) {
            // Paths p0 to p8 sit in album "1"; the assertions below expect grid position i to show
            // p i, so position 2 is p2.
            TestMediaStore.addImage("/sdcard/DCIM/p" + i + ".jpg", "Camera", "1", 100 - i);
        }
        // With a second album present, the tests must first open the Camera album, which they
        // expect at album position 0.
        TestMediaStore.addImage("/sdcard/Pictures/x.jpg", "Pictures", "2", 1);
    }

    private static void idle() {
        // Robolectric keeps main-looper posts queued until idled, so steps whose effect is posted,
        // such as adapter refreshes or layout after a scroll, are followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(Activity a, int recyclerId, int position) {
        View v = a.findViewById(recyclerId);
        // The id may name the RecyclerView itself or a container whose first child is the list.
        RecyclerView rv = (RecyclerView) (v instanceof RecyclerView ? v : ((ViewGroup) v).getChildAt(0));
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there and laid out first.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<PhotoItem> handedOver(Intent next) {
        assertEquals(YL_LyricalSwapAndEditActivity.class.getName(), next.getComponent().getClassName());
        // The list travels under "IMAGE" inside a Bundle that is itself the "IMAGE" extra.
        return next.getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
    }

    @Test
    public void magicPickerTakesExactlyEightFromAnAlbum() {
        YL_MagicImagePickerActivity a = Robolectric.buildActivity(YL_MagicImagePickerActivity.class).setup().get();
        idle();
        cell(a, R.id.frame_image_picker, 0).performClick();
        idle();
        // The ninth click lands on p8 with eight already chosen and must be refused, leaving the
        // count at 8.
        for (int i = 0; i < 9; i++) {
            cell(a, R.id.frame_image_picker1, i).performClick();
        }
        assertEquals(8, a.selectedImages.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_next).getVisibility());
        // Cancelling strip cell 0 drops p0; with seven left the Next arrow hides.
        cell(a, R.id.rv_picked_image, 0).findViewById(R.id.iv_cancel).performClick();
        idle();
        assertEquals(7, a.selectedImages.size());
        assertEquals(View.GONE, a.findViewById(R.id.iv_next).getVisibility());
        // The picked strip keeps a cell for slot 7 even when it is empty, and that cell shows no
        // cancel button.
        assertEquals(View.GONE, cell(a, R.id.rv_picked_image, 7).findViewById(R.id.iv_cancel).getVisibility());
        // p8 is appended after p1 to p7, so the handed-over list runs from p1 to p8.
        cell(a, R.id.frame_image_picker1, 8).performClick();
        idle();
        a.findViewById(R.id.iv_next).performClick();
        ArrayList<PhotoItem> photos = handedOver(shadowOf(a).getNextStartedActivity());
        assertEquals(8, photos.size());
        assertEquals("/sdcard/DCIM/p1.jpg", photos.get(0).path);
        assertEquals("/sdcard/DCIM/p8.jpg", photos.get(7).path);
        a.findViewById(R.id.btn_clear).performClick();
        idle();
        assertEquals(0, a.selectedImages.size());
        assertEquals(View.GONE, a.findViewById(R.id.iv_next).getVisibility());
    }

    private static void pick(Activity a, int... positions) {
        for (int i : positions) {
            cell(a, R.id.frame_image_picker1, i).performClick();
        }
    }

    @Test
    public void magicPickerUnpicksBelowEightCountsEachRemovalAndGoesOnFromTheNextText() {
        YL_MagicImagePickerActivity a = Robolectric.buildActivity(YL_MagicImagePickerActivity.class).setup().get();
        idle();
        cell(a, R.id.frame_image_picker, 0).performClick();
        idle();
        TextView count = a.findViewById(R.id.tv_count_selected_img);
        // Clicking position 1 a second time unpicks it, which leaves p0 and p2 and a count of 2.
        pick(a, 0, 1, 2, 1);
        assertEquals(2, a.selectedImages.size());
        assertEquals("Selected Images : 2", count.getText().toString());
        // Picks 1, 3, 4, 5, 6 and 7 bring the count to 8, then clicking 0 unpicks p0, so 7 remain,
        // led by p2.
        pick(a, 1, 3, 4, 5, 6, 7, 0);
        assertEquals("Selected Images : 7", count.getText().toString());
        // Strip slot 0 now holds p2, so cancelling it gives 6; picking 0 and 8 then refills the
        // selection to 8.
        cell(a, R.id.rv_picked_image, 0).findViewById(R.id.iv_cancel).performClick();
        idle();
        assertEquals("Selected Images : 6", count.getText().toString());
        pick(a, 0, 8);
        // The text Next must hand over the photos just as the arrow does.
        a.findViewById(R.id.tv_next).performClick();
        assertEquals(8, handedOver(shadowOf(a).getNextStartedActivity()).size());
        a.findViewById(R.id.btn_clear).performClick();
        // This is checked without idling, so clearing must update the text at once.
        assertEquals("Selected Images : 0", count.getText().toString());
    }

    @Test
    public void lyricalPickerShowsTheDialogBelowEight() {
        YL_LyricalImagePickerActivity a = Robolectric.buildActivity(YL_LyricalImagePickerActivity.class).setup().get();
        idle();
        // The grid replaces the album list under the same id, so later clicks on
        // frame_image_picker hit photos.
        cell(a, R.id.frame_image_picker, 0).performClick();
        idle();
        for (int i = 0; i < 8; i++) {
            cell(a, R.id.frame_image_picker, i).performClick();
        }
        // Removing strip slot 2 (p2) leaves seven, so Next must raise a dialog and start nothing.
        cell(a, R.id.rv_picked_image, 2).findViewById(R.id.iv_cancel).performClick();
        idle();
        a.findViewById(R.id.iv_next).performClick();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Re-picking p2 appends it, which makes it the eighth handed-over photo.
        cell(a, R.id.frame_image_picker, 2).performClick();
        a.findViewById(R.id.tv_next).performClick();
        ArrayList<PhotoItem> photos = handedOver(shadowOf(a).getNextStartedActivity());
        assertEquals("/sdcard/DCIM/p2.jpg", photos.get(7).path);
    }

    private static String photo(File dir, String name, int width) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The height is fixed at 10 and only the width varies, so a decoded width tells which
            // source a written file came from.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    private static int width(int i) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, which is enough to get the width without decoding pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(BaseUtils.imagesFolderPath + "/" + i + ".jpg", o);
        return o.outWidth;
    }

    @Test
    public void swapAndEditWritesTheEightPhotosInOrder() throws Exception {
        File dir = app.getExternalFilesDir(null);
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Source i is 20 + i pixels wide, so s0 is 20 and s7 is 27.
            photos.add(new PhotoItem(photo(dir, "s" + i + ".jpg", 20 + i)));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("IMAGE", photos);
        ActivityController<YL_LyricalSwapAndEditActivity> c = Robolectric.buildActivity(YL_LyricalSwapAndEditActivity.class,
                new Intent(app, YL_LyricalSwapAndEditActivity.class).putExtra("IMAGE", bundle)).setup();
        YL_LyricalSwapAndEditActivity a = c.get();
        idle();
        // Tapping photo 0 and then photo 1 swaps them, hence widths 21 and 20 in files 0 and 1
        // below.
        cell(a, R.id.rv_swap, 0).findViewById(R.id.iv_photo).performClick();
        cell(a, R.id.rv_swap, 1).findViewById(R.id.iv_photo).performClick();
        cell(a, R.id.rv_swap, 2).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertTrue(edit.getComponent().getClassName().endsWith(".YL_LyricalPhotoEditorActivity"));
        assertEquals(photos.get(2).path, edit.getStringExtra("FilePath"));
        assertEquals(2, edit.getIntExtra("position", -1));
        // The editor's result is handed back through these static fields; the test expects the
        // pause and resume to make the activity apply it, so file 2 must be 40 wide.
        YL_LyricalSwapAndEditActivity.editedPhotoPath = photo(dir, "edited.jpeg", 40);
        YL_LyricalSwapAndEditActivity.photoEdited = true;
        c.pause().resume();
        // Done is expected to write each slot as imagesFolderPath/i.jpg before opening the video
        // editor; slot 7 keeps its 27-wide source.
        a.findViewById(R.id.tv_done).performClick();
        assertEquals(21, width(0));
        assertEquals(20, width(1));
        assertEquals(40, width(2));
        assertEquals(27, width(7));
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(".YL_LyricalVideoEditActivity"));
    }
}
