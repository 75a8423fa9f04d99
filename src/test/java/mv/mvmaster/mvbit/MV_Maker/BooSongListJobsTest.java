/*
 * Robolectric tests for the two song-list activities. They run on a fake media store holding three
 * songs: two under /m/Music and one under /m/Other. Tapping "Use" on a song writes its path to
 * AdLoader.overlayPath and its file name to the maker's static label, so setUp resets both before
 * each test. The tests cover switching between the flat list and the folder view, picking a song
 * from a folder, reopening the screen without duplicated folder songs, and the permission being
 * denied and later granted.
 */
package mv.mvmaster.mvbit.MV_Maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lyrical.AdLoader;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_AllSongListActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_MagicStatusAllSongListActivity;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;

/** The song lists: device songs and folders; "Use" makes a song the MV video's music. */
@RunWith(RobolectricTestRunner.class)
public class BooSongListJobsTest {
    /**
     * The Robolectric application, whose shadow grants or denies the storage permission in each
     * test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        TestMediaStore.addSong("Alpha", "/m/Music/a.mp3");
        TestMediaStore.addSong("Beta", "/m/Other/b.mp3");
        TestMediaStore.addSong("Gamma", "/m/Music/c.wav");
        // Cleared so the path check in folderSongIsChosenForTheVideo can only pass if the tap
        // itself wrote it.
        AdLoader.overlayPath = "";
        YL_BooMakerMVActivity.changeMusicText = new TextView(app); // the maker sets its label before it opens a list
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An id of 0 means tap the row itself rather than a view inside it.
     */
    private static void tap(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    @Test
    public void folderSongIsChosenForTheVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        YL_MagicStatusAllSongListActivity list = Robolectric.buildActivity(YL_MagicStatusAllSongListActivity.class).setup().get();
        ListView songs = list.findViewById(R.id.listMusiclibGL);
        assertEquals(3, songs.getAdapter().getCount());

        // The reletive button toggles between the flat song list and the folder panel; two taps
        // restore the list.
        list.findViewById(R.id.reletive).performClick();
        assertEquals(View.GONE, songs.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linfolder).getVisibility());
        list.findViewById(R.id.reletive).performClick();
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.linfolder).getVisibility());

        // A third tap shows the folders again, and idling lets the RecyclerView bind its rows.
        list.findViewById(R.id.reletive).performClick();
        idle();
        RecyclerView folders = list.findViewById(R.id.folder);
        assertEquals(2, folders.getAdapter().getItemCount());
        // Opening the folder at position 1 must show "Other" with its single song.
        tap(folders, 1, 0);
        assertEquals("Other", ((TextView) list.findViewById(R.id.textfolder)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linsong).getVisibility());
        RecyclerView folderSongs = list.findViewById(R.id.musiclist);
        assertEquals(1, folderSongs.getAdapter().getItemCount());
        // Using the song sets the path and label, then closes the list.
        tap(folderSongs, 0, R.id.txtUseSong);

        assertEquals("/m/Other/b.mp3", AdLoader.overlayPath);
        assertEquals("b.mp3", YL_BooMakerMVActivity.changeMusicText.getText().toString());
        assertTrue(list.isFinishing());
    }

    @Test
    public void folderSongsAreListedOnceOnEveryOpening() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first instance is opened and dropped so the second opening shows whether folder
        // songs pile up across openings.
        Robolectric.buildActivity(YL_MagicStatusAllSongListActivity.class).setup();
        YL_MagicStatusAllSongListActivity list = Robolectric.buildActivity(YL_MagicStatusAllSongListActivity.class).setup().get();
        list.findViewById(R.id.reletive).performClick();
        idle();
        tap(list.findViewById(R.id.folder), 0, 0);
        // The count stays at 1 on the second opening, so no song was added twice.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.musiclist)).getAdapter().getItemCount());
    }

    @Test
    public void songsAreListedOnceThePermissionIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        YL_AllSongListActivity all = Robolectric.buildActivity(YL_AllSongListActivity.class).setup().get();
        YL_MagicStatusAllSongListActivity list = Robolectric.buildActivity(YL_MagicStatusAllSongListActivity.class).setup().get();
        // With the permission denied, no folders are loaded.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.folder)).getAdapter().getItemCount());
        // Empty result arrays count as a refusal, and the screens must cope without loading
        // anything.
        all.onRequestPermissionsResult(123, new String[0], new int[0]);
        list.onRequestPermissionsResult(123, new String[0], new int[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A result of 0 is PERMISSION_GRANTED. Once granted, both screens must list all three
        // songs and the folder view both folders.
        all.onRequestPermissionsResult(123, asked, new int[]{0});
        list.onRequestPermissionsResult(123, asked, new int[]{0});
        assertEquals(3, ((ListView) all.findViewById(R.id.listMusiclibGL)).getAdapter().getCount());
        assertEquals(3, ((ListView) list.findViewById(R.id.listMusiclibGL)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.folder)).getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionNoSongIsListed() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        YL_AllSongListActivity list = Robolectric.buildActivity(YL_AllSongListActivity.class).setup().get();

        assertEquals(0, ((ListView) list.findViewById(R.id.listMusiclibGL)).getAdapter().getCount());
        // Without the permission, the list stays empty and the activity asks for
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
    }
}
