/*
 * Registers a broadcast receiver for the close-system-dialogs broadcast and reads its reason
 * extra, mapping "homekey" to onHomePressed and "recentapps" to onHomeLongPressed.
 */
package app.lyrical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the Home or Recent-apps key closes the system dialogs. The caller sets
 * listener and receiver, then calls startWatch.
 */
public class HomeWatcher {
    public Context context;
    public OnHomePressedListener listener;
    public HomeReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void startWatch() {
        // With no receiver set nothing is registered, so calling this before the receiver is set
        // has no effect.
        if (receiver != null) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * An inner class, so it reads the watcher's listener at each broadcast; a listener set later
     * still takes effect.
     */
    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or with no listener set, are ignored, as is any reason
            // other than the two below.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    }
}
