/*
 * When run, cancels the Future only if the CancellableTask reports itself cancelled, passing true
 * so a running computation may be interrupted; otherwise nothing happens.
 */
package app.lyrical;

import java.util.concurrent.Future;

public final class FutureCanceller implements Runnable {
  public final CancellableTask task;
  public final Future<?> future;

  public FutureCanceller(CancellableTask task, Future<?> future) {
    this.task = task;
    this.future = future;
  }

  @Override
  public final void run() {
    if (task.isCancelled()) {
      future.cancel(true);
    }
  }
}
