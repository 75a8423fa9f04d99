package app.lyrical;

/** Runs a BackgroundTask, noting the thread it runs on while it runs. */
public final class TaskRunnable implements Runnable {
    public final BackgroundTask task;

    public TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.thread = Thread.currentThread();
        try {
            task.doWork();
        } finally {
            task.thread = null;
        }
    }
}
