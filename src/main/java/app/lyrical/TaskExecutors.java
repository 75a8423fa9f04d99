/*
 * Holds one shared background executor backed by a cached thread pool.
 */
package app.lyrical;

import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final TaskExecutor background = new ListeningTaskExecutor(Executors.newCachedThreadPool());
}
