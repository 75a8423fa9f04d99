/*
 * Robolectric tests of the lyrical song lists against the local TestServer. Half of them use the
 * drawer's lyrical tab, a LanguageFragment showing LyricsTabFragment pages; the other half use
 * VideoEditSelectSongsActivity, which shows LyricalFragment pages. Each test builds its screen and
 * uses await to let network loads finish before tapping languages, rows, retry buttons or the
 * search view. Failure cases point the static YL_MbitHomeFragment.mainUrl at a closed port and
 * restore it in finally. Static fields such as languageIndex, backgroundMusicUri, lastQuery and
 * LyricsHolder.lyrics carry state between screens, and many assertions read them.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestServer;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoEditActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.Music.VideoEditSelectSongsActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.Newgallary.YL_MagicImagePickerActivity;

/**
 * Jobs 1 to 4 of the lyrical lists, against the content server's lyrical catalogue: the drawer's
 * Lyrical tab, and the song picker screen started as YL_MbitHomeFragment starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricalListJobsTest {
    /**
     * The subfolder of lyricsVideoFolderPath where downloaded songs are written.
     */
    private static final String MP3 = "/mp3/";
    private Application app;
    /**
     * Set by lyricalTab so that tests can inspect the activities it starts.
     */
    private Activity host;

    @BeforeClass
    public static void server() throws Exception {
        // One server serves the whole class.
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that permission checks do not stop the screens from loading.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void await(BooleanSupplier done) {
        // Polls for up to 8000 ms. Each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms so background network work can progress. A condition that never holds fails
        // with "timed out".
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        // One more idle runs whatever the step that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LanguageFragment lyricalTab() {
        host = Robolectric.buildActivity(YL_MbitDrawerActivity.class).setup().get();
        // The bottom-bar tab; the hidden Mbit tab's home card, first in the tree, shares its id.
        ((View) host.findViewById(R.id.lyric_shall).getParent()).performClick();
        // "3" is the tag under which the drawer adds the lyrical tab's fragment.
        LanguageFragment f = (LanguageFragment) ((YL_MbitDrawerActivity) host).getSupportFragmentManager().findFragmentByTag("3");
        // The adapter is set once the language list has loaded.
        await(() -> f.languageAdapter != null);
        return f;
    }

    private static void tapLanguage(LanguageFragment f, int row) {
        f.languageRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mainlayout).performClick();
        // Advances the main looper by 150 ms of clock, so delayed posts from the tap run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
    }

    private static LyricsTabFragment page(LanguageFragment f, String category, int songs) {
        // Requiring the category name, a resumed page and the exact song count stops a stale page
        // from an earlier language from satisfying the wait.
        await(() -> f.tabFragments.size() > 0 && category.equals(LanguageFragment.categories.get(0).name)
                && f.tabFragments.get(0).isResumed() && f.tabFragments.get(0).allSongs.size() == songs);
        return f.tabFragments.get(0);
    }

    private static View row(ListView list, String name) {
        // Only child views laid out by the list are searched; a missing name fails with an
        // AssertionError naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_lyrics_name)).getText())) {
                return v;
            }
        }
        throw new AssertionError(name);
    }

    private static File local(String name) {
        return new File(BaseUtils.lyricsVideoFolderPath + MP3 + name);
    }

    private static void chooseInDialog(Fragment page, View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's click opens a dialog fragment tagged "" in the page's parent fragment manager;
        // its tv_use button confirms the choice.
        DialogFragment dialog = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_use).performClick();
    }

    @Test
    public void languageChoiceReloadsItsCategoryPages() {
        LanguageFragment f = lyricalTab();
        // Language row 1 shows the "Party" page and stores 2 under the setlanguage key of
        // "LanguageL".
        tapLanguage(f, 1);
        page(f, "Party", 2);
        assertEquals(2, app.getSharedPreferences("LanguageL", 0).getInt(app.getString(R.string.setlanguage), 0));
        tapLanguage(f, 0);
        LyricsTabFragment love = page(f, "Love", 2);
        // Language row 0 builds two tabs. The first page is a child fragment of the tab, and its
        // first song is "Pyaar Song".
        assertEquals(2, f.tabLayout.getTabCount());
        assertTrue(f.getChildFragmentManager().getFragments().contains(love));
        assertEquals("Pyaar Song", love.allSongs.get(0).name);
    }

    /** A base address on this machine where nothing listens, so every request fails while online. */
    private static String deadServer() throws Exception {
        // The socket takes a free port and closes on return, so connections to that port are
        // refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/lyrical";
        }
    }

    @Test
    public void failedLoadsShowRetryAndRetryReloadsWithoutDuplicates() throws Exception {
        LanguageFragment f = lyricalTab();
        LyricsTabFragment party = page(f, "Party", 2);
        String mainUrl = YL_MbitHomeFragment.mainUrl;
        try {
            // With the dead address, the page's retry ends on its no-internet layout.
            YL_MbitHomeFragment.mainUrl = deadServer();
            party.retryButton.performClick();
            await(() -> party.noInternetLayout.getVisibility() == View.VISIBLE);
            YL_MbitHomeFragment.mainUrl = mainUrl;
            party.retryButton.performClick();
            // After the real address is back, the retry reloads, and the count stays 2, so earlier
            // loads left no duplicates.
            await(() -> party.loadingView.getVisibility() == View.GONE);
            assertEquals(2, party.allSongs.size());
            YL_MbitHomeFragment.mainUrl = deadServer();
            // A language switch that fails shows the LanguageFragment's own no-internet layout
            // instead.
            tapLanguage(f, 0);
            await(() -> f.noInternetLayout.getVisibility() == View.VISIBLE);
        } finally {
            YL_MbitHomeFragment.mainUrl = mainUrl;
        }
        // The address was restored in finally, so this retry loads the Love page.
        f.retryButton.performClick();
        page(f, "Love", 2);
    }

    @Test
    public void firstOpenSongsFilterOnSubmitAndDownloadWithProgress() {
        // A new process starts at languageIndex 1; the first open shows the saved language's (2) songs.
        YL_MbitHomeFragment.languageIndex = 1;
        LanguageFragment f = lyricalTab();
        LyricsTabFragment party = page(f, "Party", 2);
        // "Broken Upload" fails to download: no song3.mp3 appears and its download arrow stays
        // visible.
        row(party.listView, "Broken Upload").findViewById(R.id.arrow).performClick();
        await(() -> party.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(local("song3.mp3").exists());
        assertEquals(View.VISIBLE, row(party.listView, "Broken Upload").findViewById(R.id.arrow).getVisibility());
        row(party.listView, "Party Song").findViewById(R.id.arrow).performClick();
        // "Party Song" is saved as song2.mp3, 8377 bytes. Its use button then appears with "100%",
        // and BaseUtils.appFolderPath holds the file's path.
        await(() -> local("song2.mp3").length() == 8377);
        await(() -> row(party.listView, "Party Song").findViewById(R.id.use).getVisibility() == View.VISIBLE);
        assertEquals(local("song2.mp3").getAbsolutePath(), BaseUtils.appFolderPath);
        assertEquals("100%", ((android.widget.TextView) row(party.listView, "Party Song").findViewById(R.id.tv_percentage)).getText().toString());
        // The uppercase query still matches "Broken Upload", leaving one row.
        f.searchView.setQuery("BROKEN", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, party.listView.getAdapter().getCount());
    }

    @Test
    public void chosenSongGoesToThePhotoPicker() {
        LanguageFragment f = lyricalTab();
        tapLanguage(f, 0);
        LyricsTabFragment love = page(f, "Love", 2);
        // Confirming "Dil Song" opens the photo picker. Before that, song2.mp3 is saved as the
        // background music, the song name is stored as lastQuery, and its lyrics are stored.
        chooseInDialog(love, row(love.listView, "Dil Song"));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YL_MagicImagePickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(local("song2.mp3").getAbsolutePath(), LanguageFragment.backgroundMusicUri);
        assertEquals(8377, new File(LanguageFragment.backgroundMusicUri).length());
        assertEquals("Dil Song", YL_MbitHomeFragment.lastQuery);
        assertTrue(LyricsHolder.lyrics.startsWith("line one\nline two"));
    }

    @Test
    public void songPickerScreenLeadsToTheVideoEditor() {
        YL_MbitHomeFragment.languageIndex = 1;
        VideoEditSelectSongsActivity a = Robolectric.buildActivity(VideoEditSelectSongsActivity.class,
                new Intent(app, VideoEditSelectSongsActivity.class)).setup().get();
        // Starting at language index 1, the picker shows two pages, and the first one holds two
        // songs.
        await(() -> a.fragments.size() == 2 && a.fragments.get(0).isResumed() && a.fragments.get(0).allSongs.size() == 2);
        LyricalFragment love = a.fragments.get(0);
        // Choosing the first song opens the video editor and saves it as song1.mp3.
        chooseInDialog(love, love.listView.getChildAt(0));
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(YL_LyricalVideoEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(local("song1.mp3").getAbsolutePath(), LanguageFragment.backgroundMusicUri);
        assertTrue(local("song1.mp3").length() == 8377);
    }

    @Test
    public void songPickerPageShowsRetryOnAFailedLoadAndReloadsWithoutDuplicates() throws Exception {
        YL_MbitHomeFragment.languageIndex = 1;
        VideoEditSelectSongsActivity a = songPicker(app);
        await(() -> a.fragments.size() == 2 && a.fragments.get(0).isResumed() && a.fragments.get(0).allSongs.size() == 2);
        LyricalFragment love = a.fragments.get(0);
        String mainUrl = YL_MbitHomeFragment.mainUrl;
        try {
            YL_MbitHomeFragment.mainUrl = deadServer();
            // A failing retry shows the page's no-internet layout.
            love.retryButton.performClick();
            await(() -> love.noInternetLayout.getVisibility() == View.VISIBLE);
            // A second picker opened while the address is dead shows the activity's own
            // no-internet layout.
            VideoEditSelectSongsActivity b = songPicker(app);
            await(() -> b.noInternetLayout.getVisibility() == View.VISIBLE);
        } finally {
            YL_MbitHomeFragment.mainUrl = mainUrl;
        }
        love.retryButton.performClick();
        // Once the address is restored, the page's retry reloads two songs without duplicates.
        await(() -> love.loadingView.getVisibility() == View.GONE);
        assertEquals(2, love.allSongs.size());
    }

    private static VideoEditSelectSongsActivity songPicker(Application app) {
        return Robolectric.buildActivity(VideoEditSelectSongsActivity.class, new Intent(app, VideoEditSelectSongsActivity.class)).setup().get();
    }

    @Test
    public void songPickerSearchesTheShownPageAfterALanguageSwitch() {
        YL_MbitHomeFragment.languageIndex = 1;
        VideoEditSelectSongsActivity a = songPicker(app);
        await(() -> a.fragments.size() == 2 && a.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // Moving off the first page before switching language checks that search targets the
        // rebuilt page, not the old position.
        a.viewPager.setCurrentItem(1);
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainlayout).performClick();
        // Language row 1 rebuilds the picker with a single page of two songs.
        await(() -> a.fragments.size() == 1 && a.fragments.get(0).isResumed() && a.fragments.get(0).allSongs.size() == 2);
        a.searchView.setQuery("BROKEN", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Searching "BROKEN" filters that page down to one row.
        assertEquals(1, a.fragments.get(0).listView.getAdapter().getCount());
    }

    @Test
    public void songPickerSurvivesAnAnswerWithoutCategories() {
        // Language 3's answer has no category array.
        YL_MbitHomeFragment.languageIndex = 3;
        VideoEditSelectSongsActivity a = songPicker(app);
        // Loading finishes and the adapter is set even though no pages are built.
        await(() -> a.loadingLayout.getVisibility() == View.GONE && a.languageAdapter != null);
        assertEquals(0, a.fragments.size());
    }
}
