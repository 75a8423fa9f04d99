package app.lyrical;

/**
 * Completes an underlying {@link TaskCompletionSource} with a result or an exception.
 */
public class TaskSource<TResult> {
  /**
   * Both setters forward to this one source and return its boolean result unchanged.
   */
  public final TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<>();

  /**
   * Passes the exception on to the underlying completion source.
   */
  public boolean trySetException(Exception exception) {
    return completionSource.trySetException(exception);
  }

  /**
   * Passes the result on to the underlying completion source.
   */
  public boolean trySetResult(TResult result) {
      return completionSource.trySetResult(result);
  }
}
