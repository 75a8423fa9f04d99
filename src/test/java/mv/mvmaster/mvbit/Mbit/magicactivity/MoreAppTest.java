/*
 * Checks that the more-apps screen fills a three-column grid from the content server and that
 * tapping a tile starts a view intent for that app's store listing, or for a web listing once only
 * a browser can handle it. The server is started first, the main looper is polled until the
 * adapter arrives, and the list is laid out so its item views exist before they are clicked.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    @Test
    public void gridFromServerAndTapOpensStoreListing() throws Exception {
        TestServer.start();
        YL_MbitMoreAppActivity activity = Robolectric.buildActivity(YL_MbitMoreAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The grid loads asynchronously, so this polls up to 200 times at 20 ms (about 4 s),
        // running queued main-thread work each round until an adapter is set.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Video Maker", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the recorded intent, so the later check for the second
        // tile sees only the intent from that click.
        assertEquals("market://details?id=com.example.videomaker", shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app: the web listing opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        pm.addActivityIfNotPresent(browser);
        // Implicit activity starts only match filters that carry CATEGORY_DEFAULT, so the browser
        // filter needs it alongside the http scheme.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);
        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Only the path and query of the web URL are compared, and the full string is the failure
        // message.
        assertTrue(web.getDataString(), web.getDataString().endsWith("/store/apps/details?id=com.example.photoeditor"));
    }
}
