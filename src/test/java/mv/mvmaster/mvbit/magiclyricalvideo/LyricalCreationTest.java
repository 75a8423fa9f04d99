/*
 * Robolectric tests check the lyrical creations list and the square views it uses. The first test
 * writes two small videos into BaseUtils.statusFolderPath with set modification times and opens
 * the creations screen. It uses settle to wait until the list and its first thumbnail are ready,
 * then plays the newest entry and deletes both files through the confirm dialog. ScanDone replaces
 * MediaScannerConnection.scanFile for the whole class. The second test measures each square view
 * under fixed specs.
 */
package mv.mvmaster.mvbit.magiclyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import app.lyrical.BaseUtils;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalCreationActivity1;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoViewActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera.YL_LyricalSquareCardView;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera.YL_LyricalSquareImageView;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera.YL_LyricalSquareImageView_all;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera.YL_LyricalSquareRelativeLayout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LyricalCreationTest.ScanDone.class)
public class LyricalCreationTest {
    /** The host's media scanner: reports each path scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ScanDone {
        /**
         * Calls the listener on the calling thread, once per path and with a null Uri, so code
         * waiting on a scan carries on within the same call.
         */
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            for (String path : paths) {
                l.onScanCompleted(path, null);
            }
        }
    }

    /**
     * 64 zero bytes are enough for a listed file; the modification time decides its place in the
     * list.
     */
    private static File video(String name, long modified) throws Exception {
        File file = new File(BaseUtils.statusFolderPath, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Each round idles the main looper, lays the list out at 480×800, and stops once there is no
     * first row or that row's thumbnail has a drawable; otherwise it sleeps 10 ms of real time.
     * After 200 rounds it returns without failing, leaving the assertions to report.
     */
    private static void settle(RecyclerView list) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View first = list.getChildAt(0);
            // Only the first row is waited on, so only the newest file needs a frame registered.
            if (first == null || ((ImageView) first.findViewById(R.id.iv_theme_image)).getDrawable() != null) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void creationsShowNewestFirstPlayAndDelete() throws Exception {
        // Creates the app folders before any file is written into them.
        BaseUtils.initDirectories();
        File older = video("a.mp4", 1_000_000L);
        File newer = video("b.mp4", 2_000_000L);
        // Registers a frame for b.mp4 at time 1 so its thumbnail can be built; a.mp4 gets none.
        ShadowMediaMetadataRetriever.addFrame(newer.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        YL_LyricalCreationActivity1 activity = Robolectric.buildActivity(YL_LyricalCreationActivity1.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        settle(list);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // b.mp4, modified at 2_000_000, is the newer and comes first.
        assertEquals("b.mp4", ((TextView) first.findViewById(R.id.tv_theme_name)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.iv_theme_image)).getDrawable());

        first.findViewById(R.id.iv_theme_image).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YL_LyricalVideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("FlagBoolean", false));
        YL_LyricalVideoViewActivity player = Robolectric.buildActivity(YL_LyricalVideoViewActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(newer.getAbsolutePath(), video.getVideoPath());
        // The player is expected to be playing right after setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        first.findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog is confirmed through its own tv_delete view rather than a standard button.
        dialog.findViewById(R.id.tv_delete).performClick();
        settle(list);

        assertFalse(newer.exists());
        assertEquals("Video Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        // Only a.mp4 is left, now at the top.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_theme_name)).getText().toString());
        assertTrue(older.exists());

        // The last one goes too: the grid empties.
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.tv_delete).performClick();
        settle(list);
        assertFalse(older.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void squareViewsMeasureSquare() {
        Context context = RuntimeEnvironment.getApplication();
        int wide = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), tall = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        View[] views = {new YL_LyricalSquareCardView(context, null), new YL_LyricalSquareImageView(context),
                new YL_LyricalSquareRelativeLayout(context), new YL_LyricalSquareImageView_all(context)};
        for (View view : views) {
            // The _all view gets an exact 500 height, the others at most 500; with an exact 300
            // width, each must still measure 300×300.
            view.measure(wide, view instanceof YL_LyricalSquareImageView_all ? MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY) : tall);
            assertEquals(view.getClass().getSimpleName(), 300, view.getMeasuredWidth());
            assertEquals(view.getClass().getSimpleName(), 300, view.getMeasuredHeight());
        }
        // With 500 wide and 200 tall, both exact, the _all view must measure 200 wide, the smaller
        // side.
        views[3].measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(200, views[3].getMeasuredWidth());
    }
}
