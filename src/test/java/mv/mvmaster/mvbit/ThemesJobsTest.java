/*
 * Drives the theme screens against the local content server: the trending, category and pager
 * lists, the MV category and theme screens, and both preview screens' download, share and create
 * actions, including failing URLs. Before each test, setUp resets shared static state such as the
 * launch flag, the stored date, the player's media info and the FileProvider root cache. Every
 * asynchronous step waits through await, which sleeps and advances the main looper, and results
 * are read from the application's getters, the intents Robolectric records, the latest toast and
 * files in the downloads directory.
 */
package mv.mvmaster.mvbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import app.lyrical.CategoryFragment;
import app.lyrical.SavedDatesStore;
import app.lyrical.TrendingFragment;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMVTheme2Activity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooPreviewActivity;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_Boo_Second_Activity;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.Mbit.magicactivity.New_MbitMakerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MBitPreviewActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMainActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitTheme2Activity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitViewPagerActivity;
import shared.core.lib.common.PlayerApi;
import shared.core.lib.common.PlayerBase;

/** The theme jobs: browse, preview, download the sample and get the template, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class ThemesJobsTest {
    private YL_MbitMyApplication app;
    /**
     * Base URL of the content server; resource paths such as "mbit/files/theme1.zip" are appended
     * to it directly.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so the screens can read and write files without
        // a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        BaseUtils.initDirectories();
        // Some tests set the flag to 1, and it is static, so it is reset here for every test.
        AdLoader.launchFlag = 0;
        // The badge assertions below depend on this stored date; it is saved again before a second
        // screen in the same test so that screen starts from the same value.
        SavedDatesStore.saveDate(app, AdLoader.dateFormat.parse("10-01-2024"));
        // Every media source reports a 1000 ms duration and no preparation delay, so the player
        // can prepare and finish under the paused looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // FileProvider keeps its path roots in a static cache; clearing it through reflection
        // makes content URIs resolve against the current test's storage directories instead of
        // those of an earlier test.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The condition is checked before each round, so an already true one returns at once;
     * otherwise up to 400 rounds of 10 ms real sleep and 20 ms of looper time run (about 4 s real,
     * 8 s app time) and the final assertion fails the test on timeout.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A view holder exists only once the row is bound and laid out, so this waits for it instead
     * of reading it straight away.
     */
    private static View row(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static boolean badge(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.txtNew).getVisibility() == View.VISIBLE;
    }

    /** The row's bottom strip shows its colour. */
    private static boolean strip(RecyclerView list, int position) {
        return ((ImageView) row(list, position).findViewById(R.id.imgBtm)).getDrawable() instanceof ColorDrawable;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the one-element array keeps the
     * first non-null result and later checks of the condition do not discard it.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void trendingGridMarksNewThemesAndOpensThePreview() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        TrendingFragment fragment = new TrendingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.trendingList;
        // The adapter is set when the server's list arrives; waiting for two items avoids reading
        // rows of a partial or empty list.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals("Theme One", name(grid, 0, R.id.txtName));
        // The strip colour for row 1 is applied asynchronously, so it is awaited before the badges
        // are read.
        await(() -> strip(grid, 1));
        assertTrue(badge(grid, 0));
        assertFalse(badge(grid, 1));

        row(grid, 0).findViewById(R.id.imgThumb).performClick();
        assertEquals(YL_MBitPreviewActivity.class.getName(), started(host).getComponent().getClassName());
        // The tap fills the application's zip URL and sizes before the preview opens, and the
        // preview reads them from there.
        assertEquals(base + "mbit/files/theme1.zip", app.getZipUrl());
        assertEquals(17660, app.getVideoSize());
        assertEquals(21673, app.getZipSize());
        assertEquals(AdLoader.themeDir.getAbsolutePath(), YL_MbitMyApplication.themeFolderPath);
        // The badge on the tapped row clears only after later main-thread work, hence the wait
        // rather than a direct assertion.
        await(() -> !badge(grid, 0));
    }

    @Test
    public void categoryThemesShowAsGridAndPager() throws Exception {
        // Both static fields are read when the activity is created, so they must be set before
        // setupActivity.
        YL_MbitMainActivity.categoryName = "Birthday";
        YL_MbitMainActivity.categoryThemesUrl = YL_MbitHomeFragment.GetTrendingUrl() + 5;
        YL_MbitTheme2Activity grid = Robolectric.setupActivity(YL_MbitTheme2Activity.class);
        await(() -> grid.themeList.getAdapter() != null);
        assertTrue(badge(grid.themeList, 0));
        assertFalse(badge(grid.themeList, 1));
        await(() -> strip(grid.themeList, 1));
        row(grid.themeList, 0).findViewById(R.id.click).performClick();
        assertEquals(YL_MBitPreviewActivity.class.getName(), started(grid).getComponent().getClassName());
        assertEquals(base + "mbit/files/theme3.mp4", app.getVideoUrl());
        assertEquals(8979, app.getVideoSize());
        assertEquals(21673, app.getZipSize());

        // The grid above may have changed the stored date, so it is saved again before the pager
        // is built.
        SavedDatesStore.saveDate(app, AdLoader.dateFormat.parse("10-01-2024"));
        YL_MbitViewPagerActivity pager = Robolectric.setupActivity(YL_MbitViewPagerActivity.class);
        await(() -> pager.adapter != null);
        assertEquals("Theme One", name(pager.pagerList, 1, R.id.txtName));
        assertTrue(badge(pager.pagerList, 0));
        assertFalse(badge(pager.pagerList, 1));
        await(() -> strip(pager.pagerList, 1));
        row(pager.pagerList, 1).findViewById(R.id.imgThumb).performClick();
        assertEquals(YL_MBitPreviewActivity.class.getName(), started(pager).getComponent().getClassName());
        assertEquals(17660, app.getVideoSize());
    }

    @Test
    public void aThemeWithAnOddDateOrNoSizesStillListsAndOnlyItsOwnTapStays() throws Exception {
        YL_MbitMainActivity.categoryThemesUrl = YL_MbitHomeFragment.GetTrendingUrl() + 2;
        YL_MbitViewPagerActivity pager = Robolectric.setupActivity(YL_MbitViewPagerActivity.class);
        // Row 1 here is the theme with an unusual date or no sizes; it must still be listed,
        // giving two items.
        await(() -> pager.adapter != null && pager.adapter.getItemCount() == 2);
        row(pager.pagerList, 1).findViewById(R.id.imgThumb).performClick();
        // No intent right after the click means this row's tap starts nothing, while row 0 in the
        // grid below still opens the preview.
        assertEquals(null, shadowOf(pager).getNextStartedActivity());
        YL_MbitTheme2Activity grid = Robolectric.setupActivity(YL_MbitTheme2Activity.class);
        await(() -> grid.themeList.getAdapter() != null && grid.themeList.getAdapter().getItemCount() == 2);
        row(grid.themeList, 1).findViewById(R.id.click).performClick();
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        row(grid.themeList, 0).findViewById(R.id.click).performClick();
        assertEquals(YL_MBitPreviewActivity.class.getName(), started(grid).getComponent().getClassName());
        // The static trending URL is swapped for the category URL and restored in finally, so
        // later tests keep the original value.
        String trendingUrl = YL_MbitMainActivity.trendingUrl;
        YL_MbitMainActivity.trendingUrl = YL_MbitMainActivity.categoryThemesUrl;
        try {
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            TrendingFragment trending = new TrendingFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trending).commitNow();
            await(() -> trending.adapter != null && trending.adapter.getItemCount() == 2);
            row(trending.trendingList, 1).findViewById(R.id.imgThumb).performClick();
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        } finally {
            YL_MbitMainActivity.trendingUrl = trendingUrl;
        }
    }

    @Test
    public void mvCategoriesOpenTheSortedThemeGridAndThePreview() throws Exception {
        YL_Boo_Second_Activity second = Robolectric.setupActivity(YL_Boo_Second_Activity.class);
        RecyclerView categories = (RecyclerView) second.categoryListFragment.getView();
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        assertEquals("Love", name(categories, 0, R.id.txtCategory));

        // This click shows the video category fragment, whose lists load separately from the first
        // fragment's.
        second.findViewById(R.id.video_click).performClick();
        CategoryFragment video = second.categoryFragment;
        await(() -> video.bottomAdapter != null && video.adapter != null && video.adapter.getItemCount() == 2);
        assertEquals("Love", name(video.categoryList, 0, R.id.txtCategory));
        // Tapping a bottom-list row starts the theme screen with "name" and "cat_id" extras, which
        // the theme grid below is built from.
        row(video.bottomList, 1).performClick();
        Intent themes = started(second);
        assertEquals("Birthday", themes.getStringExtra("name"));
        assertEquals("3", themes.getStringExtra("cat_id"));

        YL_BooMVTheme2Activity grid = Robolectric.buildActivity(YL_BooMVTheme2Activity.class, themes).setup().get();
        await(() -> grid.recyclerView.getAdapter() != null && grid.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Theme Four", name(grid.recyclerView, 0, R.id.txtName));
        assertFalse(badge(grid.recyclerView, 0));
        row(grid.recyclerView, 0).findViewById(R.id.click).performClick();
        assertEquals(YL_BooPreviewActivity.class.getName(), started(grid).getComponent().getClassName());
        assertEquals(base + "mvbit/files/theme2.mp4", app.getVideoUrl());
        // setUp left the flag at 0, so opening the MV preview is what sets it to 1.
        assertEquals(1, AdLoader.launchFlag);

        row(video.bottomList, 0).performClick();
        YL_BooMVTheme2Activity love = Robolectric.buildActivity(YL_BooMVTheme2Activity.class, started(second)).setup().get();
        await(() -> love.recyclerView.getAdapter() != null && love.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Love Heart", name(love.recyclerView, 0, R.id.txtName));
    }

    @Test
    public void previewLoopsTheSampleAndSharesItsDownload() throws Exception {
        app.setVideoUrl(base + "mbit/files/theme1.mp4");
        app.setVideoSize(17660);
        YL_MBitPreviewActivity preview = Robolectric.setupActivity(YL_MBitPreviewActivity.class);
        List<Integer> states = new ArrayList<>();
        // The listener records every player state in order so the wait below can see the sequence.
        preview.player.impl.listeners.add(new PlayerBase.ListenerHolder(new PlayerApi.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                states.add(state);
            }
        }));
        // This waits until the last recorded 4 is followed by a later 3, meaning the sample
        // reached state 4 and then returned to 3, as looping playback should.
        await(() -> states.lastIndexOf(4) >= 0 && states.lastIndexOf(3) > states.lastIndexOf(4));
        assertEquals(View.GONE, preview.loadingLayout.getVisibility());

        preview.findViewById(R.id.imgSharemagic).performClick();
        Intent chooser = started(preview);
        // The chooser wraps the real send intent in EXTRA_INTENT, so type and stream are read from
        // the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("mv.mvmaster.mvbit.fileprovider", stream.getAuthority());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/theme1.mp4");
        assertEquals(17660, saved.length());

        // After the home key, a second preview shares again, and the saved file's length must stay
        // 17660 through both.
        homeKey();
        YL_MBitPreviewActivity again = Robolectric.setupActivity(YL_MBitPreviewActivity.class);
        again.findViewById(R.id.imgSharemagic).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(again).getAction());
        homeKey();
        assertEquals(17660, saved.length());
    }

    /**
     * The preview screens react to this broadcast with reason "homekey"; idling delivers it before
     * the caller checks anything.
     */
    private static void homeKey() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewSizesByTheResponseWhenUnknownAndAFailedDownloadSharesAndOpensNothing() throws Exception {
        app.setVideoUrl(base + "mbit/files/theme3.mp4");
        // With the size set to 0, the expected file length (8979) can only come from the
        // download's response.
        app.setVideoSize(0);
        YL_MBitPreviewActivity preview = Robolectric.setupActivity(YL_MBitPreviewActivity.class);
        preview.findViewById(R.id.btnDownloadVideo).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(preview).getAction());
        assertEquals(8979, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/theme3.mp4").length());

        app.setVideoUrl(base + "mbit/files/gone.mp4");
        AdLoader.themeDir.mkdirs();
        YL_MbitMyApplication.themeFolderPath = AdLoader.themeDir.getAbsolutePath();
        app.setOutputPath(AdLoader.outputPath);
        app.setZipUrl(base + "mbit/files/gone.zip");
        YL_MBitPreviewActivity failing = Robolectric.setupActivity(YL_MBitPreviewActivity.class);
        // For each button the test waits until the progress dialog closes, meaning the failing
        // download has ended, then checks that nothing was started.
        for (int button : new int[]{R.id.btnDownloadVideo, R.id.btnCreateVideo}) {
            failing.findViewById(button).performClick();
            await(() -> !failing.progressDialog.isShowing());
            assertEquals(null, shadowOf(failing).getNextStartedActivity());
        }
        // A failed download must leave neither a partial video in downloads nor an unpacked
        // template at the preview path.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/gone.mp4").exists());
        assertFalse(new File(app.getPreviewUrl()).exists());
    }

    @Test
    public void mvPreviewSavesTheSampleSizedByTheResponse() throws Exception {
        app.setVideoUrl(base + "mvbit/files/theme2.mp4");
        app.setVideoSize(0);
        YL_BooPreviewActivity preview = Robolectric.setupActivity(YL_BooPreviewActivity.class);
        preview.findViewById(R.id.btnDownloadVideo).performClick();
        await(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/theme2.mp4");
        assertEquals(17660, saved.length());

        homeKey();
        // The MV preview finishes itself on the home key, and the saved file keeps its full length
        // afterwards.
        assertTrue(preview.isFinishing());
        assertEquals(17660, saved.length());
    }

    @Test
    public void mvPreviewReportsAFailedDownloadOrTemplate() throws Exception {
        app.setVideoUrl(base + "mvbit/files/gone.mp4");
        YL_BooPreviewActivity preview = Robolectric.setupActivity(YL_BooPreviewActivity.class);
        preview.findViewById(R.id.imgSharemagic).performClick();
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(preview).getNextStartedActivity());

        AdLoader.themeDir.mkdirs();
        YL_MbitMyApplication.themeFolderPath = AdLoader.themeDir.getAbsolutePath();
        app.setOutputPath(AdLoader.outputPath);
        AdLoader.launchFlag = 1;
        for (String zip : new String[]{"mvbit/files/gone.zip", "mbit/files/theme1.zip"}) {
            // The toast is reset so the previous iteration's "Something went wrong" cannot satisfy
            // the next wait.
            ShadowToast.reset();
            app.setZipUrl(base + zip);
            preview.findViewById(R.id.btnCreateVideo).performClick();
            await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(preview).getNextStartedActivity());
        }
    }

    @Test
    public void mvThemeGridOfAFailedCategoryIsEmpty() throws Exception {
        // Category 5 yields one theme; category 4 still ends with an adapter set but holding zero
        // items.
        YL_BooMVTheme2Activity love = Robolectric.buildActivity(YL_BooMVTheme2Activity.class, new Intent().putExtra("cat_id", "5")).setup().get();
        await(() -> love.recyclerView.getAdapter() != null && love.recyclerView.getAdapter().getItemCount() == 1);
        YL_BooMVTheme2Activity none = Robolectric.buildActivity(YL_BooMVTheme2Activity.class, new Intent().putExtra("cat_id", "4")).setup().get();
        await(() -> none.recyclerView.getAdapter() != null);
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void createUnpacksTheTemplateOnceAndOpensTheMaker() throws Exception {
        AdLoader.themeDir.mkdirs();
        YL_MbitMyApplication.themeFolderPath = AdLoader.themeDir.getAbsolutePath();
        app.setOutputPath(AdLoader.outputPath);
        app.setZipUrl(base + "mbit/files/theme1.zip");
        app.setZipSize(21673);
        YL_MBitPreviewActivity preview = Robolectric.setupActivity(YL_MBitPreviewActivity.class);
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(New_MbitMakerActivity.class.getName(), started(preview).getComponent().getClassName());
        // The zip is unpacked into the preview path, with system_log.json among the files, and the
        // downloaded zip itself is removed.
        assertTrue(new File(app.getPreviewUrl(), "system_log.json").isFile());
        assertFalse(new File(AdLoader.themeDir, "theme1.zip").exists());
        assertEquals("100 %", preview.progressText.getText().toString());

        // With the template already unpacked, the second tap opens the maker immediately, so no
        // await is used.
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(New_MbitMakerActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Opening and closing a server socket on port 0 yields a port nobody is listening on;
        // swapping it into the zip URL shows the third tap reuses the unpacked template without
        // reaching the server.
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        app.setZipUrl(base.replaceFirst(":\\d+/", ":" + closed + "/") + "mbit/files/theme1.zip");
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(New_MbitMakerActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        AdLoader.launchFlag = 1;
        app.setZipUrl(base + "mvbit/files/theme2.zip");
        // The template directory is created in advance with two empty images, and the MV maker's
        // photo count of 2 comes from these files.
        File template = new File(AdLoader.getBasePath(app) + AdLoader.outputPath + "/theme2/theme2");
        template.mkdirs();
        new File(template, "img_1.png").createNewFile();
        new File(template, "img_2.png").createNewFile();
        YL_BooPreviewActivity mv = Robolectric.setupActivity(YL_BooPreviewActivity.class);
        mv.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(YL_BooMakerMVActivity.class.getName(), started(mv).getComponent().getClassName());
        assertEquals(2, app.getPhotoCount());
    }
}
