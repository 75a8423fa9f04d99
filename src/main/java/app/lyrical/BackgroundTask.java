/*
 * Base for work on the shared background executor: subclasses implement doWork, and submit hands
 * this task's single TaskRunnable to TaskExecutors.background.
 */
package app.lyrical;

public abstract class BackgroundTask {
  public volatile Thread thread;

  public final Runnable runnable =
      new TaskRunnable(this);

  public abstract void doWork();

  public final CallbackFuture<?> submit() {
    TaskExecutor executor = TaskExecutors.background;
    return ((ListeningTaskExecutor) executor).submit(runnable);
  }
}
