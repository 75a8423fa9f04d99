/*
 * Renders a lyrical video from frame images as an Android service. onStartCommand reads the output
 * and audio paths from the intent extras and deletes any old output file. It then shows a progress
 * notification and, one second later, builds an FFmpeg command from BaseUtils.framesDir and runs
 * it asynchronously. The FFmpeg callback does not finish the job itself: it wraps the completion
 * steps in a Callable and adds it to YL_LyricalSaveActivity.pendingCallbacks, so media scanning,
 * opening the share screen or deleting a failed file, and stopping the service happen only when
 * that Callable is called. The static flags isRendering and YL_LyricalSaveActivity.isSaving are
 * shared with the activity to mark a save in progress.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.lyrical.BaseUtils;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalSaveActivity;

public class YL_LyricalBackgroundService extends Service {
    /**
     * Reset to false once a render ends, whatever its return code.
     */
    public static boolean isRendering = false;
    /**
     * Set in onCreate; updateNotificationProgress uses it to build the notification, its
     * PendingIntent and the NotificationManager.
     */
    public static Context appContext;
    /**
     * Taken from the "OutputPath" extra through String.valueOf, so a missing extra becomes a file
     * named "null".
     */
    public File outputFile;
    /**
     * Taken from the "audiopath" extra and passed to BaseUtils.buildFfmpegArgs; a missing extra
     * becomes the string "null".
     */
    public String audioPath;
    /**
     * Stays null until updateNotificationProgress first builds the notification, which is why
     * onDestroy and onTaskRemoved check it before cancelling.
     */
    public NotificationManager notificationManager;
    /**
     * Built once on the first progress call; while it is non-null, later calls only change its
     * title and bar and re-post it.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * The intent that started this run, kept so the success path can pass it to stopService.
     */
    public Intent serviceIntent;
    /**
     * True from API 26 on, set by initForegroundFlag at each start; it picks startForeground with
     * id 501 over a plain notify with id 500.
     */
    public Boolean foregroundEnabled = false;


    public YL_LyricalBackgroundService() {
    }


    /**
     * outputPath must match the output named inside cmd, because it is the path that gets
     * media-scanned, handed to the share screen, or deleted on failure.
     */
    public void runFfmpegCommand(final String[] cmd, final String outputPath) {

        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle("Video Rendering (2/2)");
        }
        try {
            YL_LyricalSaveActivity.renderSession = null;
            // Clears FFmpeg's recorded statistics so figures from an earlier execution do not
            // carry into this one.
            Config.resetStatistics();
            // executeAsync returns at once and calls apply on completion; the surrounding catch
            // only covers errors thrown while starting the command.
            FFmpeg.executeAsync(cmd, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    YL_LyricalSaveActivity.onRenderFinished();
                    final int rc = returnCode;
                    Callable onRunCommand = new Callable() {
                        @Override
                        public Object call(){
                            // Return code 0 is success. Any other code deletes the partial output
                            // file, says so, and ends the service as success does.
                            if (rc == 0) {
                                if (YL_LyricalSaveActivity.progressBar != null) {
                                    YL_LyricalSaveActivity.progressBar.setProgress(100);
                                }

                                try {
                                    // Registers the new video with the media store so gallery apps
                                    // can list it; the listener only logs the result.
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });

                                    System.gc();
                                    isRendering = false;
                                    YL_LyricalSaveActivity.isSaving = false;
                                    try {

                                        Intent i = new Intent(getApplicationContext(), YL_Mbit_ActivityShare.class);
                                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                                        // from a service context; CLEAR_TASK and CLEAR_TOP clear
                                        // what was already in the task.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The output path travels as Intent.EXTRA_TEXT, with
                                        // backFromGallery false.
                                        i.putExtra("android.intent.extra.TEXT", outputPath);
                                        i.putExtra("backFromGallery", false);
                                        startActivity(i);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The builder check stands in for the manager, since both are
                                    // assigned in the same creation step of
                                    // updateNotificationProgress.
                                    if (notificationBuilder != null) {
                                        notificationManager.cancel(500);
                                    }

                                    if (serviceIntent != null) {
                                        stopService(serviceIntent);
                                    }

                                    // stopForeground(true) removes the foreground notification
                                    // with id 501, while cancel(500) above removes the plain one
                                    // used before API 26.
                                    stopForeground(true);
                                    stopSelf();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }


                            } else {
                                Log.e("BackGround_FFMPEG -->>>", "onFailure  ==>>");
                                // This local shadows the outputFile field but names the same path
                                // that FFmpeg wrote.
                                File outputFile = new File(outputPath);
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                                Log.d("BackGround", String.format("Encode failed with rc=%d.", Integer.valueOf(rc)));
                                Toast.makeText(getApplicationContext(), "Video Rendering Failed", Toast.LENGTH_SHORT).show();
                                isRendering = false;
                                YL_LyricalSaveActivity.isSaving = false;
                                if (notificationBuilder != null) {
                                    notificationManager.cancel(500);
                                }
                                stopForeground(true);
                                stopSelf();
                            }
                            return null;
                        }


                    };

                    // The completion work is queued here instead of run on the FFmpeg callback
                    // thread.
                    YL_LyricalSaveActivity.pendingCallbacks.add(onRunCommand);

                }

            });
        } catch (Exception e) {
            Log.e("BackGround", e.getMessage());
        }
    }

    /**
     * progress is a percentage from 0 to 100, and preview picks the title for step 1 of 2 or step
     * 2 of 2. It first forwards the value to YL_LyricalSaveActivity.updateProgress, swallowing any
     * error. With a builder already present, it retitles and re-posts it and returns; otherwise it
     * creates the builder, manager and channel once.
     */
    public void updateNotificationProgress(int progress, Boolean preview) {
        try {
            YL_LyricalSaveActivity.updateProgress(preview, progress);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app name string doubles as the notification channel id for both the builder and the
        // channel.
        String channelId = YL_MbitMyApplication.instance.getString(R.string.app_name);
        try {
            if (notificationBuilder != null) {
                if (preview) {
                    notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                } else {
                    notificationBuilder.setContentTitle("Video Rendering (2/2)");
                }
                // Max 100 and determinate, so progress 42 draws the bar 42 percent full.
                notificationBuilder.setProgress(100, progress, false);
                YL_LyricalSaveActivity.isSaving = true;
                if (foregroundEnabled) {
                    startForeground(501, this.notificationBuilder.build());
                    return;
                } else {
                    notificationManager.notify(500, this.notificationBuilder.build());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Intent intent = new Intent(appContext, YL_LyricalSaveActivity.class);
            intent.putExtra("mBackBoolean", false);

            // Tapping the notification reopens YL_LyricalSaveActivity with mBackBoolean set to
            // false.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
            // API 26 and up get the dedicated notification icon and accent color; older versions
            // use the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setProgress(100, progress, false);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setColor(ContextCompat.getColor(appContext, R.color.notification_color));
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                this.notificationBuilder = notificationBuilder;
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, channelId);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setProgress(100, progress, false);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                this.notificationBuilder = notificationBuilder;
            }
            // The builders declared inside the if and else blocks are out of scope here, so this
            // name refers to the field just assigned.
            if (preview) {
                notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
            } else {
                notificationBuilder.setContentTitle("Video Rendering (2/2)");
            }
            notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created with low importance; calling createNotificationChannel again with the
                // same id does not add a second channel.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "name", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (foregroundEnabled) {

                try {
                    startForeground(501, this.notificationBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            notificationManager.notify(500, this.notificationBuilder.build());

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Evaluated at every start, so it always matches the running API level.
     */
    public void initForegroundFlag() {
        foregroundEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so code outside the service instance can reach the application
        // context.
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("service", "onDestroy");
        stopForeground(true);
        if (this.notificationManager != null) {
            this.notificationManager.cancel(500);
        }
        Intent stopIntent = new Intent(this, YL_LyricalBackgroundService.class);
        stopService(stopIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            this.serviceIntent = intent;
            initForegroundFlag();
            // Marked before the extras are checked, so the activity sees a save in progress from
            // the moment the service starts.
            YL_LyricalSaveActivity.isSaving = true;
            if (intent == null || intent.getExtras() == null) {
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
            } else {
                outputFile = new File(String.valueOf(intent.getExtras().get("OutputPath")));
                audioPath = String.valueOf(intent.getExtras().get("audiopath"));
                // Read but not used further in this method.
                Boolean setSave = (Boolean) intent.getExtras().get("setSave");
                // Removing an earlier file of the same name keeps FFmpeg from meeting an existing
                // output.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
            updateNotificationProgress(0, Boolean.valueOf(false));

            // The Handler binds to the thread running onStartCommand, the main thread, and the
            // one-second delay lets the start notification post before FFmpeg begins.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Image-%d.jpg is FFmpeg's numbered-sequence pattern, matching
                        // Image-1.jpg, Image-2.jpg and so on.
                        File framePattern = new File(BaseUtils.framesDir, "Image-%d.jpg");
                        File[] frameFiles = new File(BaseUtils.framesDir).listFiles();
                        // The rate spreads every entry in framesDir over 30 seconds: 450 files
                        // give 15.0 fps, formatted as "15"; 100 files give 3.333..., formatted as
                        // "3.33". Locale.US keeps the decimal separator a dot for FFmpeg.
                        float fps = (float) (((double) frameFiles.length) / 30.0d);
                        String frameRate = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fps);
                        Log.d("framerate ===>>>", frameFiles.length + "   Framerate " + fps + " get Value ==>>>" + frameRate);
                        runFfmpegCommand(BaseUtils.buildFfmpegArgs(frameRate, framePattern.getAbsolutePath(), audioPath, outputFile.getAbsolutePath()), outputFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_NOT_STICKY keeps Android from restarting the service with a null intent if the
        // process is killed mid-render.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("BackGround", "onTaskRemoved");
        stopForeground(true);
        stopService(new Intent(this, YL_LyricalBackgroundService.class));
        if (this.notificationManager != null) {
            this.notificationManager.cancel(500);
            this.notificationManager.cancelAll();
        }
    }
}
