/*
 * Cancels a notification when a broadcast arrives, taking its id from the "notificationId" int
 * extra; without that extra it cancels id 0.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.Lyricalfirebase;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCancelReceiver extends BroadcastReceiver {
    public NotificationCancelReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int myNotificationId = intent.getIntExtra("notificationId", 0);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(myNotificationId);
    }
}
