/*
 * Runs the app from its launch intent for twenty one-second steps of main-looper time, each step
 * building the screen named by the intent that the previous step recorded. A single controller
 * reference tracks the visible screen so that it can be paused, stopped and, if finishing,
 * destroyed when the next one is built. Intents without a component are only printed.
 */
package mv.mvmaster.mvbit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the host's part only. It starts the launcher with the content server
 * up, starts each screen the app asks for (pausing and stopping the one below, destroying it once it has
 * finished), lets 20 s of app time pass and prints the screens reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        System.out.println("content server: " + TestServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the package has no launcher entry; the loop then builds nothing until
        // some intent is recorded.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        for (int second = 0; second < 20; second++) {
            if (intent != null && intent.getComponent() != null) {
                // The class must be on the test classpath; asSubclass throws ClassCastException if
                // it is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (shown != null) {
                    // The current screen is paused before the next is created and stopped only
                    // afterwards, following the usual order when one activity covers another.
                    shown.pause();
                }
                ActivityController<? extends Activity> below = shown;
                shown = Robolectric.buildActivity(screen, intent).setup();
                // stop() returns the same controller, so get() reads the stopped activity; one
                // that is not finishing is left stopped and its controller is no longer
                // referenced.
                if (below != null && below.stop().get().isFinishing()) {
                    below.destroy();
                }
                Activity activity = shown.get();
                System.out.println("screen: " + screen.getSimpleName());
                if (activity instanceof FragmentActivity) {
                    for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                        System.out.println("  fragment: " + f.getClass().getSimpleName() + (f.isHidden() ? " (hidden)" : " (shown)"));
                    }
                }
            } else if (intent != null) {
                System.out.println("intent: " + intent);
            }
            // The real sleep gives background threads, such as network loads, time to post their
            // results before the looper advances one second.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // One recorded intent is taken per step; any others started in the same step stay
            // queued for later steps.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
