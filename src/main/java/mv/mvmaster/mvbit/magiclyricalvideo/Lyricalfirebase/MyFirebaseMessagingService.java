package mv.mvmaster.mvbit.magiclyricalvideo.Lyricalfirebase;

import P783.P883.p383.p378.a46;
import P783.P883.p383.p378.a7;
import P783.P883.p383.p378.c7;
import P783.P883.p383.p378.iy5;
import P783.P883.p383.p378.k36;
import P783.P883.p383.p378.o36;
import P783.P883.p383.p378.r36;
import P783.P883.p383.p378.s36;
import P783.P883.p383.p378.x36;
import P783.P883.p383.p378.y36;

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

import com.google.firebase.messaging.FirebaseMessagingService;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitSplashActivity;
import mv.mvmaster.mvbit.R;

/**
 * Shows each push message as a notification. The notification is posted only after the message's
 * image has loaded as a bitmap.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public String notificationTitle, notificationBody, notificationImageUrl;

    @Override
    public void a(iy5 remoteMessage) {
        super.a(remoteMessage);

        Log.d("FirebaseNotification", "FirebaseNotification");

        if (remoteMessage.f() != null) {
            notificationTitle = remoteMessage.f().a;
            notificationBody = remoteMessage.f().b;
            String imageUrl = remoteMessage.f().c;
            // A null URL becomes the string "null" through String.valueOf.
            notificationImageUrl = String.valueOf(imageUrl != null ? Uri.parse(imageUrl) : null);

            Log.d("FirebaseNotification", notificationTitle + "\n" + notificationBody + "\n" + notificationImageUrl);

            // The image request is started on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Loads the image into the target, serving it from the memory cache when possible
                    s36 requestCreator = o36.a().a(notificationImageUrl);
                    x36 target = imageTarget;
                    long started = System.nanoTime();
                    a46.a();
                    if (target == null) {
                        throw new IllegalArgumentException("Target must not be null.");
                    }
                    if (requestCreator.d_4) {
                        throw new IllegalStateException("Fit cannot be used with a Target.");
                    }
                    boolean hasImage = requestCreator.b.a();
                    Drawable drawable = null;
                    // When hasImage is false, only the placeholder callback runs. imageTarget
                    // ignores that callback, so no notification is shown.
                    if (!hasImage) {
                        requestCreator.a.a(target);
                        Drawable placeholder = requestCreator.e ? requestCreator.a() : drawable;
                        target.a(placeholder);
                    } else {
                        r36 request = requestCreator.a(started);
                        String requestKey = a46.a(request);
                        // On a cache hit the target is called at once with source MEMORY, which
                        // posts the notification immediately.
                        if (k36.a(requestCreator.h)) {
                            Bitmap bitmap = requestCreator.a.b(requestKey);
                            if (bitmap != null) {
                                requestCreator.a.a(target);
                                o36.c loadedFrom = o36.c.MEMORY;
                                target.a(bitmap, loadedFrom);
                                return;
                            }
                        }
                        Drawable placeholder = requestCreator.e ? requestCreator.a() : drawable;
                        target.a(placeholder);
                        // Otherwise the request is queued, and imageTarget's bitmap callback posts
                        // the notification when the image arrives.
                        y36 action = new y36(requestCreator.a, target, request, requestCreator.h, requestCreator.i, requestCreator.k, requestKey, requestCreator.l, requestCreator.g);
                        requestCreator.a.a(action);
                    }
                }
            });
        }

    }

    /**
     * Only a loaded bitmap posts a notification. The error callback is empty, so a failed image
     * load shows nothing.
     */
    public x36 imageTarget = new x36() {
        public void a(Bitmap bitmap, o36.c from) {
            showNotificationFor(MyFirebaseMessagingService.this, bitmap);
        }

        public void a(Drawable errorDrawable) {

        }
    };

    /**
     * Shows a big-picture notification with the loaded image.
     *
     * @param bitmap the image shown in the notification
     */
    public final void showNotification(Bitmap bitmap) {

        a7 mStyle = new a7();
        mStyle.e = (bitmap);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(getApplicationContext(), YL_MbitSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channel "101" vibrates as 0 ms wait, 1000 on, 500 off, 1000 on. Android keeps a
        // channel's settings from its first creation, so later edits here do not reach existing
        // installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("Game Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        c7 notificationBuilder = new c7(this, "101");
        notificationBuilder.O.icon = R.mipmap.ic_launcher_round;
        notificationBuilder.b(notificationTitle);
        notificationBuilder.a(16, true);
        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.a(notificationBody);
        notificationBuilder.f = intent1;
        notificationBuilder.a(mStyle);
        notificationBuilder.a(bitmap);
        notificationBuilder.O.when = System.currentTimeMillis();
        notificationBuilder.l = 2;

        // The fixed id 1 means each new push replaces the previous one.
        notificationManager.notify(1, notificationBuilder.a());
    }

    public static void showNotificationFor(MyFirebaseMessagingService target, Bitmap bitmap) {
        target.showNotification(bitmap);
    }
}
