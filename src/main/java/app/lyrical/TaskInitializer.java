/*
 * The first call to initialize, under lock, sets started and chains two step pairs onto the
 * inherited task on the serial direct executor, the load pair before the ready pair; later calls
 * find started set and do nothing.
 */
package app.lyrical;

/**
 * Attaches the load and error steps to the task, once.
 */
public final class TaskInitializer extends TaskBase<TaskResult> {

  public final Object lock = new Object();
  public final TaskConfig config;
  public boolean started;

  public TaskInitializer(TaskConfig config) {
    this.config = config;
  }

  public final void initialize() {
    synchronized (lock) {
      if (!started) {
        started = true;
        TaskChains.chain(task,
                new StepPair(new LoadStep(), new LoadFailureLogger()),
                DirectExecutors.SERIAL);
        TaskChains.chain(task,
                new StepPair(new ReadyStep(this), new ErrorResult(this)),
                DirectExecutors.SERIAL);
      }
    }
  }
}
