package app.lyrical;

/**
 * Adapts a PendingCallback to Runnable. run hands the stored task to runCallback.
 */
public final class CallbackRunner implements Runnable {
    public final PendingCallback task;

    public CallbackRunner(PendingCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PendingCallback.runCallback(this.task);
    }
}
