/*
 * Posts each scheduled Runnable to the main looper's queue, so it runs later on the UI thread and
 * never inline in the caller.
 */
package app.lyrical.core.util;

import android.os.Handler;
import android.os.Looper;

/** The main-thread scheduler. */
public class UiSchedulers {
    public static final TaskScheduler mainThread = new TaskScheduler() {
        @Override
        public void schedule(Runnable work) {
            new Handler(Looper.getMainLooper()).post(work);
        }
    };
}
