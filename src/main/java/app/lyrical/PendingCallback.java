package app.lyrical;

/** A callback that is run later, on whatever thread runs it. */
public abstract class PendingCallback {
    protected abstract void onRun();

    public static void runCallback(PendingCallback callback) {
        callback.onRun();
    }
}
