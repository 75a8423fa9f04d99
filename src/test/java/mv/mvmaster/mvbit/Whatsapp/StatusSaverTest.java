/*
 * Robolectric tests drive the status saver screen and its full-screen viewer against real files
 * written under the emulated external storage. Each test seeds files with put, whose content is
 * the file name and whose modification time sets the expected order. It then opens the saver or
 * the viewer and checks what the tabs list, which intents taps send, and what the viewer's buttons
 * do to files, toasts and the shared savedStatuses list. tap and listed read each cell's result
 * from the started-activity queue. viewer opens the viewer either from such an intent or from one
 * built by viewIntent.
 */
package mv.mvmaster.mvbit.Whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.shared.common.DownloadFragment;
import app.core.shared.common.ImageFragment;
import app.core.shared.common.MediaItem;
import app.core.shared.common.StatusFragment;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_WhatsStatusSaverActivity;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_WhatsStatusShowImageActivity;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_superVideoPlayerActivity;

/** The status saver's screens, from the saver's tabs to the viewer's actions. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The application context; its shadow is read for started activities and sent broadcasts.
     */
    private Application app;
    /**
     * Roots built in setUp: ext is the emulated external storage root, classic the older statuses
     * folder, and saved the folder under the app's name where saves land and which the download
     * tab lists.
     */
    private String ext, classic, saved;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static map across tests, while each test gets new storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so access is forced before get(null) can read it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, so the app sees usable external paths; every path
        // below is built on this root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ext = Environment.getExternalStorageDirectory().getPath();
        classic = ext + "/WhatsApp/Media/.Statuses/";
        // app_name is read from the app's resources, so the expected save folder follows the app's
        // own name.
        saved = ext + "/" + app.getString(R.string.app_name) + "/WDownload/";
    }

    /**
     * Creates the file and its parent folders and writes the file's own name as content, so a copy
     * can be checked by its bytes: put(saved + "a.jpg", 1000_000) writes "a.jpg". The time becomes
     * the modification time the lists sort by, and the full path comes back for comparisons.
     */
    private String put(String path, long time) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(f.getName().getBytes());
        }
        f.setLastModified(time);
        return f.getPath();
    }

    private YL_WhatsStatusSaverActivity saver() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first tab is attached before a test looks.
        return Robolectric.buildActivity(YL_WhatsStatusSaverActivity.class, new Intent()).setup().get();
    }

    private Fragment shown(YL_WhatsStatusSaverActivity a) {
        // The tabs swap fragments into this one container, so the fragment found here is the tab
        // on screen.
        return a.getSupportFragmentManager().findFragmentById(R.id.framlayout_whatsaap);
    }

    private static void layout(View v) {
        // RecyclerView and ViewPager create item views only once laid out; a fixed 480×800 pass
        // gives them a size without a real window.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Taps cell pos of the tab shown and returns the intent it sent. */
    private Intent tap(YL_WhatsStatusSaverActivity a, int pos) {
        RecyclerView grid = shown(a).getView().findViewById(R.id.whats_grid);
        layout(grid);
        // Only positions that fit within the laid-out 800-pixel height get a holder; a position
        // further down would give null here.
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Reading the next started activity also removes it from the queue, so each tap's intent
        // is read exactly once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The paths the tab shown lists, as its taps hand them to the viewer. */
    private List<String> listed(YL_WhatsStatusSaverActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView grid = shown(a).getView().findViewById(R.id.whats_grid);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            Intent sent = tap(a, i);
            // The path is taken from the list at wposition in the sent intent, which is what the
            // viewer would open. For example, with items b and a, tapping cell 1 yields a's path.
            out.add(sent.<MediaItem>getParcelableArrayListExtra("array").get(sent.getIntExtra("wposition", -1)).path);
        }
        return out;
    }

    private YL_WhatsStatusShowImageActivity viewer(Intent sent) {
        YL_WhatsStatusShowImageActivity v = Robolectric.buildActivity(YL_WhatsStatusShowImageActivity.class, sent).setup().get();
        // Pages exist, and can be found by their position tag, only after the pager is laid out.
        layout(v.viewPager);
        return v;
    }

    /**
     * canSave goes into wtype, while each MediaItem gets the opposite flag. For example,
     * viewIntent(false, 1, a, b, c) gives three items flagged true, opening on b with wtype false.
     */
    private static Intent viewIntent(boolean canSave, int pos, String... paths) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String p : paths) {
            items.add(new MediaItem(p, !canSave));
        }
        return new Intent(RuntimeEnvironment.getApplication(), YL_WhatsStatusShowImageActivity.class)
                .putParcelableArrayListExtra("array", items).putExtra("wposition", pos).putExtra("wtype", canSave);
    }

    @Test
    public void openLoadsSavedNewestFirstAndSwitchesFourTabs() throws Exception {
        // Times 1000_000, 3000_000 and 2000_000 make b newest and a oldest, so newest first reads
        // b, c, a.
        String a = put(saved + "a.jpg", 1000_000), b = put(saved + "b.mp4", 3000_000), c = put(saved + "c.png", 2000_000);
        YL_WhatsStatusSaverActivity s = saver();

        // savedStatuses is already filled on opening, even though the status tab is the one shown.
        assertEquals(List.of(b, c, a), DownloadFragment.savedStatuses.stream().map(m -> m.path).collect(java.util.stream.Collectors.toList()));
        assertTrue(shown(s) instanceof StatusFragment);
        s.findViewById(R.id.ws_image).performClick();
        // Fragment switches are posted to the main looper, so it is idled before the shown
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(s) instanceof ImageFragment);
        s.findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(s) instanceof DownloadFragment);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ic_download_shell).getVisibility());
        s.findViewById(R.id.moree).performClick();
        s.findViewById(R.id.status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(s) instanceof StatusFragment);
    }

    @Test
    public void statusTabsListBothFolderLayoutsAndOpenTheViewerWithSave() throws Exception {
        // old.mp4 and pic.jpg share the classic folder; .nomedia sits beside them and must appear
        // in neither tab.
        String old = put(classic + "old.mp4", 1000_000), pic = put(classic + "pic.jpg", 1000_000);
        put(classic + ".nomedia", 1000_000);
        // The second statuses folder under Android/media is merged with the classic one, still
        // newest first, so fresh (2000_000) precedes old (1000_000).
        String fresh = put(ext + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/new.mp4", 2000_000);
        String png = put(ext + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/p.png", 500_000);
        YL_WhatsStatusSaverActivity s = saver();

        // This first tab lists videos only; the images tab lists pic (1000_000) before png
        // (500_000).
        assertEquals(List.of(fresh, old), listed(s));
        // Cell 1 is old.mp4; status cells open the viewer with wtype true, which shows its save
        // button.
        Intent sent = tap(s, 1);
        assertEquals(YL_WhatsStatusShowImageActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getBooleanExtra("wtype", false));
        s.findViewById(R.id.ws_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(pic, png), listed(s));
        assertTrue(tap(s, 0).getBooleanExtra("wtype", false));
    }

    @Test
    public void downloadTabOpensTheViewerWithoutSave() throws Exception {
        String a = put(saved + "a.jpg", 1000_000), b = put(saved + "b.jpg", 2000_000);
        YL_WhatsStatusSaverActivity s = saver();
        s.findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // b at 2000_000 precedes a at 1000_000.
        assertEquals(List.of(b, a), listed(s));
        Intent sent = tap(s, 1);
        // Download cells send wtype false, so the viewer hides the save button.
        assertFalse(sent.getBooleanExtra("wtype", true));
        YL_WhatsStatusShowImageActivity v = viewer(sent);
        assertEquals(View.GONE, v.findViewById(R.id.fabDownload).getVisibility());
        // Cell 1 is a.jpg, and the title shows the file name of the item at wposition.
        assertEquals("a.jpg", ((TextView) v.findViewById(R.id.tvTooltitle)).getText().toString());
    }

    @Test
    public void viewerPagesImagesAndVideosAndPlaysAVideo() throws Exception {
        String vid = put(classic + "v.mp4", 1000), pic = put(classic + "p.jpg", 1000);
        // A video at position 0 and an image at 1, both saveable, opened without going through the
        // saver.
        YL_WhatsStatusShowImageActivity v = viewer(viewIntent(true, 0, vid, pic));
        TextView title = v.findViewById(R.id.tvTooltitle);

        assertEquals("v.mp4", title.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.fabSetas).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.fabDownload).getVisibility());
        // Pages carry their position as tag, which is how page 0 is found.
        View page = v.viewPager.findViewWithTag(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivVideo).getVisibility());
        page.findViewById(R.id.ivVideo).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(YL_superVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        YL_superVideoPlayerActivity player = Robolectric.buildActivity(YL_superVideoPlayerActivity.class, play).setup().get();
        // The player, built from the intent the play icon sent, must load that same file path.
        assertEquals(vid, shadowOf((VideoView) player.findViewById(R.id.whats_video)).getVideoPath());

        // Paging to 1 retitles the screen and swaps the visible buttons within the same activity.
        v.viewPager.setCurrentItem(1);
        assertEquals("p.jpg", title.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.fabSetas).getVisibility());
        assertEquals(View.GONE, v.viewPager.findViewWithTag(1).findViewById(R.id.ivVideo).getVisibility());
    }

    @Test
    public void saveCopiesIntoTheSaveFolderAndRefreshesTheSavedList() throws Exception {
        put(classic + "s.jpg", 1000);
        YL_WhatsStatusSaverActivity s = saver();
        s.findViewById(R.id.ws_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The image tab is selected first, so cell 0 is s.jpg.
        YL_WhatsStatusShowImageActivity v = viewer(tap(s, 0));

        v.findViewById(R.id.fabDownload).performClick();
        // The copy keeps the source's name and its content, which put set to the file name.
        assertEquals("s.jpg", new String(Files.readAllBytes(new File(saved + "s.jpg").toPath())));
        // The new copy goes to the front of the shared saved list.
        assertEquals(saved + "s.jpg", DownloadFragment.savedStatuses.get(0).path);
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(app).getNextStartedActivity();
        // Saving also starts a chooser; EXTRA_INTENT holds the send intent it wraps.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        s.findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(saved + "s.jpg"), listed(s));
    }

    @Test
    public void saveWithoutNetworkStillCopies() throws Exception {
        YL_WhatsStatusShowImageActivity v = viewer(viewIntent(true, 0, put(classic + "s.jpg", 1000)));
        // With no active network, the save must still copy and toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        v.findViewById(R.id.fabDownload).performClick();
        assertTrue(new File(saved + "s.jpg").exists());
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Presses delete, confirms with the dialog's positive button, then idles so that the pager's
     * posted updates land before the checks.
     */
    private void confirmDelete(YL_WhatsStatusShowImageActivity v) {
        v.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteShowsTheNextItemAndLeavesWhenNoneIsLeft() throws Exception {
        String a = put(saved + "a.jpg", 1000), b = put(saved + "b.jpg", 1000), c = put(saved + "c.mp4", 1000);
        YL_WhatsStatusShowImageActivity v = viewer(viewIntent(false, 1, a, b, c));
        TextView title = v.findViewById(R.id.tvTooltitle);

        confirmDelete(v);
        assertFalse(new File(b).exists());
        // Deleting b, the middle item, shows c.mp4, which followed it; set-as hides because c is a
        // video.
        assertEquals("c.mp4", title.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.fabSetas).getVisibility());
        assertEquals(2, DownloadFragment.savedStatuses.size());
        // The first broadcast carries the deleted file's file Uri.
        assertEquals(Uri.fromFile(new File(b)), shadowOf(app).getBroadcastIntents().get(0).getData());
        confirmDelete(v);
        assertFalse(new File(c).exists());
        // After c, the last item, is deleted, the remaining a.jpg is shown.
        assertEquals("a.jpg", title.getText().toString());
        confirmDelete(v);
        assertFalse(new File(a).exists());
        assertTrue(v.isFinishing());
    }

    @Test
    public void repostOpensOneChooserForTheMessenger() throws Exception {
        YL_WhatsStatusShowImageActivity v = viewer(viewIntent(true, 0, put(classic + "s.mp4", 1000)));
        v.findViewById(R.id.fabRepost).performClick();
        // No activity handles a send yet, so nothing starts and the error toast shows.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // Registers a share activity in the messenger's package with a send filter for any type,
        // so the repost can resolve.
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wa);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wa, filter);
        v.findViewById(R.id.fabRepost).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A second read finds nothing, so only one chooser was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("com.whatsapp", send.getPackage());
        // The shared stream is a content Uri under the app's FileProvider authority.
        assertEquals("mv.mvmaster.mvbit.fileprovider", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getAuthority());
    }

    @Test
    public void setAsOffersTheImageToOtherApps() throws Exception {
        YL_WhatsStatusShowImageActivity v = viewer(viewIntent(true, 0, put(classic + "s.jpg", 1000)));
        v.findViewById(R.id.fabSetas).performClick();

        // Set-as starts a chooser wrapping an attach-data intent for images, with a FileProvider
        // Uri as its data.
        Intent attach = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("mv.mvmaster.mvbit.fileprovider", attach.getData().getAuthority());
    }
}
