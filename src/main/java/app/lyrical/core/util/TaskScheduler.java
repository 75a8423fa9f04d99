package app.lyrical.core.util;

/** Runs work somewhere: a worker thread or the main thread. */
public interface TaskScheduler {
    void schedule(Runnable work);
}
