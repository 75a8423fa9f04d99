/*
 * Logs the step's argument, which must be a Throwable, as a warning.
 */
package app.lyrical;

import android.util.Log;

/** Logs a failed load. */
public final class LoadFailureLogger implements TaskStep {
    @Override
    public void run(Object t) {
        Log.w("TaskInitializer", "load failed", (Throwable) t);
    }
}
