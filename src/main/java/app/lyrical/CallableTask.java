/*
 * Runs a Callable as a Runnable and hands its outcome to a TaskCompletionSource: the return value
 * goes to setResult, and any thrown Exception, though not an Error, goes to setException.
 */
package app.lyrical;

import java.util.concurrent.Callable;

public final class CallableTask<T> implements Runnable {
  public final TaskCompletionSource<T> completionSource;
  public final Callable<T> callable;

  public CallableTask(TaskCompletionSource<T> completionSource, Callable<T> callable) {
    this.completionSource = completionSource;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      T result = callable.call();
      completionSource.setResult(result);
    } catch (Exception e) {
      completionSource.setException(e);
    }
  }
}
