/*
 * Hands each scheduled Runnable to one shared cached thread pool, which reuses idle worker threads
 * and creates new ones when all are busy.
 */
package app.lyrical.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background scheduler: a pool of worker threads. */
public class SchedulerPool {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    public static final TaskScheduler background = new TaskScheduler() {
        @Override
        public void schedule(Runnable work) {
            IO.execute(work);
        }
    };
}
