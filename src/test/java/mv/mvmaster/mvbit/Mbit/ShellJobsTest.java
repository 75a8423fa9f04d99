/*
 * Exercises the app's outer screens through Robolectric against a local content server that setUp
 * starts. It covers the splash's delayed hand-off to the drawer, the drawer's permission request
 * and start-up work, its tabs, side menu and exit dialog, the creations list, server categories,
 * push notifications and the server URL getters. Most tests build the drawer through drawer(),
 * which grants the five permissions and drains the intents started during start-up, so tap() sees
 * only the intent its own click starts. Loads from the server complete asynchronously, so waitFor
 * polls with real sleeps and looper idling.
 */
package mv.mvmaster.mvbit.Mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.lyrical.AdLoader;
import app.lyrical.BaseUtils;
import app.lyrical.CategoryFragment;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.FaceEdit.Face_new_AllVideoFragment;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_Boo_Second_Activity;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMainActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMoreAppActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMyCreationActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSplashActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitViewPagerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestMediaStore;
import mv.mvmaster.mvbit.TestServer;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_WhatsStatusSaverActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.Lyricalfirebase.MyFirebaseMessagingService;
import mv.mvmaster.mvbit.magiclyricalvideo.Lyricalfirebase.NotificationCancelReceiver;
import mv.mvmaster.mvbit.magiclyricalvideo.Music.VideoEditSelectSongsActivity;

/** The shell's jobs (issue 11) through the real screens, with the content server up. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * The drawer requests all five of these permissions at once. Tests grant them before building
     * the drawer, and one test checks that the request has this length.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private YL_MbitMyApplication app;
    private String base;

    @Before
    public void setUp() throws Exception {
        // TestServer.start returns the base URL to which served paths are appended.
        base = TestServer.start();
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherOpensDrawerOnceAndItsFirstTabShowsServerCategories() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        YL_MbitSplashActivity splash = Robolectric.buildActivity(YL_MbitSplashActivity.class, launch).setup().get();
        // The first launch sets firstRecentMagicData to false and stores a date under
        // RecentMagicData.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstRecentMagicData", true));
        assertTrue(app.getSharedPreferences("RecentMagicData", 0).contains("date"));
        // The splash waits more than 4 s and at most 7 s before opening the drawer. It does so
        // only once: ten more seconds start nothing.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent drawerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(YL_MbitDrawerActivity.class.getName(), drawerIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // The drawer is built with the intent the splash started. It shows the fragment tagged
        // "0", whose bottom list must end up with one row per category in the stub server file.
        YL_MbitDrawerActivity drawer = Robolectric.buildActivity(YL_MbitDrawerActivity.class, drawerIntent).setup().get();
        Fragment first = drawer.getSupportFragmentManager().findFragmentByTag("0");
        assertFalse(first.isHidden());
        RecyclerView list = first.getView().findViewById(R.id.rvBottom);
        int served = servedCategories();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == served);
    }

    @Test
    public void aSplashLeftWhileItWaitsOpensNoDrawerAfterwards() {
        org.robolectric.android.controller.ActivityController<YL_MbitSplashActivity> splash = Robolectric.buildActivity(YL_MbitSplashActivity.class).setup();
        // Finishing and destroying the splash at 2 s, before its delay ends, must stop the pending
        // hand-off.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.get().finish();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void drawerAsksPermissionsRescansAndPreparesFoldersAndWatermarks() {
        TestMediaStore.install();
        TestMediaStore.addImage("/sdcard/DCIM/a.jpg", "Camera", "7", 1L);
        YL_MbitDrawerActivity drawer = Robolectric.buildActivity(YL_MbitDrawerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(drawer).getLastRequestedPermission();
        // The request uses code 200 and names all five permissions. The result below is delivered
        // by hand with an all-zero array, which marks each one as granted.
        assertEquals(200, request.requestCode);
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(PERMISSIONS);
        drawer.onRequestPermissionsResult(200, request.requestedPermissions, new int[PERMISSIONS.length]);
        // After the grant the media store is scanned again, so bucket "7" holds the one added
        // image.
        assertEquals("/sdcard/DCIM/a.jpg", ((PhotoItem) app.getPhotosInFolder("7").get(0)).path);
        assertTrue(new File(BaseUtils.framesDir).isDirectory());
        assertTrue(AdLoader.outputDir.isDirectory() && AdLoader.tempDir.isDirectory() && AdLoader.cacheDir.isDirectory());
        // Start-up also writes watermark images into the zip directory under the files folder; the
        // first one decodes to width 100.
        File zip = new File(drawer.getFilesDir(), "zip");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(zip, "watermark.png").getPath(), options);
        assertEquals(100, options.outWidth);
        assertTrue(new File(zip, "watermarks.png").length() > 0);
    }

    @Test
    public void drawerTabsSwitchByHideShowAndOfflineRetryLoadsCategories() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the drawer shows its no-internet layout. Restoring the saved
        // network info and pressing retry hides that layout and loads the categories.
        shadowOf(cm).setActiveNetworkInfo(null);
        YL_MbitDrawerActivity drawer = drawer();
        assertEquals(View.VISIBLE, drawer.noInternetLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        drawer.retryButton.performClick();
        assertEquals(View.GONE, drawer.noInternetLayout.getVisibility());
        int served = servedCategories();
        waitFor(() -> drawer.bottomRecyclerView.getAdapter() != null && drawer.bottomRecyclerView.getAdapter().getItemCount() == served);
        YL_MbitHomeFragment home = drawer.mainFragment.categoryFragment;
        // The home fragment's list stays empty until its own network dialog's retry fills it from
        // the static categoryNames array.
        assertNull(home.recyclerView.getAdapter());
        home.networkDialogView.findViewById(R.id.txtRetry).performClick();
        assertFalse(home.networkDialog.isShowing());
        assertEquals(YL_MbitHomeFragment.categoryNames.length, home.recyclerView.getAdapter().getItemCount());

        int yellow = app.getColor(R.color.theam_yellow), grey = app.getColor(R.color.textgrey);
        // The tab bar is reached as the grandparent of mvBitText.
        View tabs = (View) drawer.mvBitText.getParent().getParent();
        // Tabs switch by hiding and showing fragments. The selected tab's label turns yellow and
        // the others turn grey.
        tabs.findViewById(R.id.cvLyrical).performClick();
        assertFalse(drawer.languageFragment.isHidden());
        assertTrue(drawer.categoryFragment.isHidden());
        assertEquals(yellow, drawer.lyricText.getCurrentTextColor());
        assertEquals(grey, drawer.mvBitText.getCurrentTextColor());
        tabs.findViewById(R.id.magical_fr).performClick();
        // The Mbit tab hides the app bar. Its main fragment opens on the video page, and the
        // category button swaps in the category page.
        assertEquals(View.GONE, drawer.appBar.getVisibility());
        assertTrue(drawer.languageFragment.isHidden());
        YL_MbitMainActivity mbit = drawer.mainFragment;
        assertFalse(mbit.isHidden());
        assertFalse(mbit.videoFragment.isHidden());
        mbit.getView().findViewById(R.id.category).performClick();
        assertTrue(mbit.videoFragment.isHidden());
        assertFalse(mbit.categoryFragment.isHidden());
        tabs.findViewById(R.id.face).performClick();
        // The face tab shows the app bar again and hides the Mbit fragment.
        assertEquals(View.VISIBLE, drawer.appBar.getVisibility());
        assertFalse(drawer.faceFragment.isHidden());
        assertTrue(mbit.isHidden());
        assertEquals(yellow, drawer.faceText.getCurrentTextColor());
    }

    @Test
    public void sideMenuPromoAndTopButtonOpenTheirScreens() {
        YL_MbitDrawerActivity drawer = drawer();
        drawer.findViewById(R.id.drawerstart).performClick();
        // Twenty rounds, each advancing the looper 50 ms and calling computeScroll, about 1 s in
        // all, let the END drawer finish sliding and report itself open.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.drawerLayout.computeScroll();
        }
        assertTrue(drawer.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertEquals(YL_MbitMoreAppActivity.class.getName(), tap(drawer, R.id.llMoreApp).getComponent().getClassName());
        assertEquals(YL_MbitMyCreationActivity.class.getName(), tap(drawer, R.id.llMyCreation).getComponent().getClassName());
        assertEquals("market://details?id=mv.mvmaster.mvbit", tap(drawer, R.id.llRate).getDataString());
        // Share goes through a chooser, whose wrapped send intent carries the store link in
        // EXTRA_TEXT.
        Intent send = tap(drawer, R.id.llShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=mv.mvmaster.mvbit"));
        assertEquals("https://privacy-policy.example/", tap(drawer, R.id.privicypolicy).getDataString());
        assertEquals("https://222.win.qureka.com/", tap(drawer, R.id.menuWinUrl).getDataString());
        assertEquals(YL_WhatsStatusSaverActivity.class.getName(), tap(drawer, R.id.whatsapptop).getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWithRateCancelAndExit() {
        YL_MbitDrawerActivity drawer = drawer();
        // Each back press opens the exit dialog. Rate opens the store page and closes the dialog,
        // Cancel closes it once the looper has run 600 ms, and Exit finishes the drawer.
        drawer.onBackPressed();
        assertTrue(drawer.exitDialog.isShowing());
        assertEquals("market://details?id=mv.mvmaster.mvbit", tap(drawer.exitDialog.findViewById(R.id.txtRate)).getDataString());
        assertFalse(drawer.exitDialog.isShowing());
        drawer.onBackPressed();
        drawer.exitDialog.findViewById(R.id.txtCancel).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(drawer.exitDialog.isShowing());
        assertFalse(drawer.isFinishing());
        drawer.onBackPressed();
        drawer.exitDialog.findViewById(R.id.txtExit).performClick();
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void myCreationsListsTheMakersFoldersOpensShareAndDeletes() throws Exception {
        BaseUtils.initDirectories();
        // Three one-byte files with 61-second duration metadata go into the three creation
        // folders. Only the magical and lyrical files are added to the media store, yet the face
        // list still finds its file in its folder.
        File magical = video(AdLoader.magicalDir, "video_1.mp4");
        File lyrical = video(new File(BaseUtils.statusFolderPath), "song.mp4");
        video(new File(Environment.getExternalStorageDirectory(), "Android/output_temp"), "face.mp4");
        TestMediaStore.install();
        TestMediaStore.addVideo(magical);
        TestMediaStore.addVideo(lyrical);
        YL_MbitMyCreationActivity creations = Robolectric.buildActivity(YL_MbitMyCreationActivity.class).setup().get();
        assertEquals(1, creations.magicalItems.size());
        assertEquals(lyrical.getPath(), creations.lyricalItems.get(0).path);
        assertEquals(View.VISIBLE, creations.magicalVideoEmptyView.getVisibility());
        assertEquals(1, creations.faceItems.size());
        creations.findViewById(R.id.txtFace).performClick();
        View faceRow = firstRow(creations.faceList);
        // Each delete asks for confirmation in an alert dialog, and confirming removes both the
        // file and its row.
        faceRow.findViewById(R.id.imgdelete).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_delete).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/output_temp/face.mp4").exists());
        assertEquals(0, creations.faceList.getAdapter().getItemCount());

        creations.findViewById(R.id.txtLyrical).performClick();
        assertEquals(View.VISIBLE, creations.lyricalList.getVisibility());
        assertEquals(View.VISIBLE, creations.lyricalIndicator.getVisibility());
        assertEquals(View.GONE, creations.magicalList.getVisibility());
        creations.findViewById(R.id.txtMagical).performClick();
        View row = firstRow(creations.magicalList);
        // Tapping a magical row opens the share screen with the file's path and backFromGallery
        // set to true.
        Intent share = tap(row.findViewById(R.id.viewItems));
        assertEquals(YL_Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(magical.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getBooleanExtra("backFromGallery", false));

        row.findViewById(R.id.imgdelete).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_delete).performClick();
        assertFalse(magical.exists());
        assertEquals(0, creations.magicalList.getAdapter().getItemCount());
    }

    @Test
    public void myCreationsShowsAVideoWithoutDurationAsZero() throws Exception {
        BaseUtils.initDirectories();
        File dir = new File(BaseUtils.statusFolderPath);
        dir.mkdirs();
        File bare = new File(dir, "bare.mp4");
        // The file is one byte with no duration metadata registered, so its row shows 0:0.
        Files.write(bare.toPath(), new byte[]{1});
        TestMediaStore.install();
        TestMediaStore.addVideo(bare);
        YL_MbitMyCreationActivity creations = Robolectric.buildActivity(YL_MbitMyCreationActivity.class).setup().get();
        creations.findViewById(R.id.txtLyrical).performClick();
        assertEquals("0:0", ((TextView) firstRow(creations.lyricalList).findViewById(R.id.txtDuration)).getText().toString());
    }

    @Test
    public void categoryWithoutSortKeyIsListedLast() throws Exception {
        // Two categories, the first without sort_by. The list must show the sorted one first and
        // the keyless one second.
        byte[] body = ("{\"category\":[{\"cat_id\":3,\"name\":\"Keyless\",\"image\":\"" + base + "mvbit/files/cat3.png\"},"
                + "{\"cat_id\":5,\"name\":\"Sorted\",\"sort_by\":1,\"image\":\"" + base + "mvbit/files/cat5.png\"}]}").getBytes("UTF-8");
        // A separate server on a free local port answers every path with this body.
        // CategoryFragment.url is static, so it is swapped in here and restored in finally, where
        // the server is also stopped.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = CategoryFragment.url;
        CategoryFragment.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/category";
        try {
            RecyclerView list = drawer().getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rvBottom);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            firstRow(list);
            assertEquals("Keyless", ((TextView) list.getChildAt(1).findViewById(R.id.txtCategory)).getText().toString());
        } finally {
            CategoryFragment.url = url;
            server.stop(0);
        }
    }

    @Test
    public void pushShowsNotificationWithItsImageAndCancelReceiverRemovesIt() throws Exception {
        // RemoteMessage reads the notification's title, body and image from keys of this gcm.n.
        // form. The image is fetched from the test server.
        Bundle data = new Bundle();
        data.putString("gcm.n.title", "New themes");
        data.putString("gcm.n.body", "Come and see");
        data.putString("gcm.n.image", base + "icons/app1.png");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notification 1 is posted asynchronously, so the test polls for it. It must carry the
        // picture and open the splash.
        waitFor(() -> shadowOf(manager).getNotification(1) != null);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("New themes", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(YL_MbitSplashActivity.class.getName(), open.getComponent().getClassName());
        // The cancel receiver removes the notification whose id it receives in notificationId.
        new NotificationCancelReceiver().onReceive(app, new Intent().putExtra("notificationId", 1));
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void mbitTabOpensOnTrendingAloneAndItsTabsSwapThePages() {
        YL_MbitDrawerActivity drawer = drawer();
        drawer.findViewById(R.id.magical_fr).performClick();
        YL_MbitMainActivity mbit = drawer.mainFragment;
        assertFalse(mbit.isHidden());
        // The Mbit tab opens on the video page with the category page hidden.
        assertFalse(mbit.videoFragment.isHidden());
        assertTrue(mbit.categoryFragment.isHidden());
        mbit.getView().findViewById(R.id.category).performClick();
        assertTrue(mbit.videoFragment.isHidden());
        assertFalse(mbit.categoryFragment.isHidden());
    }

    @Test
    public void homeCategoriesAndCardsOpenTheScreensThatHostTheirJobs() {
        YL_MbitHomeFragment home = drawer().mainFragment.categoryFragment;
        View row = firstRow(home.getView().findViewById(R.id.rvCategory));
        // The first home category opens the view pager and stores its name and themes URL in
        // static fields of YL_MbitMainActivity and AdLoader.
        assertEquals(YL_MbitViewPagerActivity.class.getName(), tap(row).getComponent().getClassName());
        assertEquals("Trending", YL_MbitMainActivity.categoryName);
        assertEquals(base + "mbit/themes/1", YL_MbitMainActivity.categoryThemesUrl);
        assertEquals("Trending", AdLoader.categoryName);
        assertEquals(YL_Boo_Second_Activity.class.getName(), tap(home.getView().findViewById(R.id.cvMagical)).getComponent().getClassName());
        assertEquals(VideoEditSelectSongsActivity.class.getName(), tap(home.getView().findViewById(R.id.cvLyrical)).getComponent().getClassName());
    }

    @Test
    public void nativeLibraryAnswersTheServerSettingPlusEachPath() {
        // Expected path suffixes, listed in the order of the getters below; the Mbit themes path
        // appears twice because two getters build it.
        String[] paths = {"mvbit/category", "mvbit/themes/", "mbit/themes/", "mbit/themes/", "lyrical", "moreapps", "face/list"};
        for (String server : new String[]{base, "http://other.test:9/"}) {
            // The getters read the mvbit.server property each time they are called, so each one is
            // checked against two servers. The property is put back to base before the asserts, so
            // a failing assert cannot leave the other server set.
            System.setProperty("mvbit.server", server);
            String[] urls = {YL_MbitDrawerActivity.MVGetCategoryUrl(), YL_MbitDrawerActivity.MVSubGetCategoryUrl(),
                    YL_MbitMainActivity.GetTrendingUrl(), YL_MbitHomeFragment.GetTrendingUrl(), YL_MbitHomeFragment.GetMainUrlLyrical(),
                    YL_MbitMoreAppActivity.GetMoreAppUrl(), Face_new_AllVideoFragment.GetMainUrlFaceThumb()};
            System.setProperty("mvbit.server", base);
            for (int i = 0; i < paths.length; i++) {
                assertEquals(server + paths[i], urls[i]);
            }
        }
    }

    private YL_MbitDrawerActivity drawer() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        YL_MbitDrawerActivity drawer = Robolectric.buildActivity(YL_MbitDrawerActivity.class).setup().get();
        // Consumes each intent started during start-up, idling the main looper between them, so
        // later taps see only the intents they start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        return drawer;
    }

    private Intent tap(Activity activity, int id) {
        return tap(activity.findViewById(id));
    }

    private Intent tap(View view) {
        // Returns the next intent recorded by the application's shadow after the click, or null if
        // the click started nothing.
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static View firstRow(RecyclerView list) {
        // An exact 720x1280 measure and layout make the list bind its rows without a window. The
        // result is null if the list is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    private static File video(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1});
        // One byte of content plus 61 000 ms of duration metadata registered for the file's path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        return file;
    }

    private static int servedCategories() throws Exception {
        // Counts the categories in the stub server's file, which is the number of rows the app's
        // list must show.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/mvbit/category")), "UTF-8");
        return new JSONObject(json).getJSONArray("category").length();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus main-looper idling, about 10 s in all. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
