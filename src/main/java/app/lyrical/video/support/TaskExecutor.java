package app.lyrical.video.support;

import android.os.Handler;
import android.os.Looper;

/** Runs the trimmer's tasks on the main thread. */
public class TaskExecutor {
    public static void runTask(String id, Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
