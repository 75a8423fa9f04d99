/*
 * Turns incoming Firebase messages that carry a notification payload into a local big-picture
 * notification. onMessageReceived stores the title, body and image URL in fields, then posts an
 * image load to the main thread with imageTarget as the destination. When the bitmap arrives,
 * imageTarget calls showNotificationFor, which builds the notification from those same fields.
 * Because the text sits in shared fields across the asynchronous load, the notification shows
 * whichever message set them last.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.Lyricalfirebase;

import app.lyrical.CustomTarget;
import app.lyrical.ImageLoader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSplashActivity;
import mv.mvmaster.mvbit.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Written in onMessageReceived and read later in showNotification, once the image has loaded.
     */
    public String notificationTitle, notificationBody, notificationImageUrl;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("FirebaseNotification", "FirebaseNotification");

        // Data-only messages have no notification part and produce nothing here.
        if (remoteMessage.getNotification() != null) {
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
            Uri imageUrl = remoteMessage.getNotification().getImageUrl();
            // String.valueOf turns a null image URL into the text "null", which is what the loader
            // then receives.
            notificationImageUrl = String.valueOf(imageUrl);

            Log.d("FirebaseNotification", notificationTitle + "\n" + notificationBody + "\n" + notificationImageUrl);

            // Firebase calls onMessageReceived on a background thread, so the load is posted to
            // the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Loads the image as a bitmap into the target.
                    ImageLoader.with(MyFirebaseMessagingService.this).asBitmap().load(notificationImageUrl).into(imageTarget);
                }
            });
        }

    }

    /**
     * Gets the loaded bitmap and hands it to showNotificationFor.
     */
    public CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
        public void onResourceReady(Bitmap bitmap) {
            showNotificationFor(MyFirebaseMessagingService.this, bitmap);
        }

        public void onLoadFailed() {

        }
    };

    /**
     * Shows a big-picture notification with the loaded image.
     *
     * @param bitmap the image shown in the notification
     */
    public final void showNotification(Bitmap bitmap) {

        // The bitmap fills the expanded view through BigPictureStyle and is also set as the large
        // icon further down.
        NotificationCompat.BigPictureStyle mStyle = new NotificationCompat.BigPictureStyle();
        mStyle.bigPicture(bitmap);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(getApplicationContext(), YL_MbitSplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash screen at the top of the task
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "101" uses maximum importance and vibrates with no initial delay, 1000 ms
            // on, 500 ms off, then 1000 ms on.
            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("Game Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentText(notificationBody);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setStyle(mStyle);
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // The fixed id 1 makes each new push notification replace the one before it.
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Static entry point that imageTarget uses to reach the service instance.
     */
    public static void showNotificationFor(MyFirebaseMessagingService target, Bitmap bitmap) {
        target.showNotification(bitmap);
    }
}
