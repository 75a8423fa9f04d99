/*
 * Keeps one completion state under a private lock. The try methods store either a result or an
 * exception and report whether they won, the plain setters throw when the task was already
 * complete, and the getters read under the same lock. Once complete is true it never resets, so
 * every later completion is refused.
 */
package app.lyrical;

import java.util.Objects;

/** Completes a task once, with a result or an exception; the first completion wins. */
public class TaskCompletionSource<T> {
    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(T result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            return true;
        }
    }

    public boolean trySetException(Exception e) {
        // A null exception is rejected before the lock is taken, so a stored null can never be
        // read back by getResult as a normal result.
        Objects.requireNonNull(e, "Exception must not be null");
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = e;
            return true;
        }
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** The result; a stored exception is thrown wrapped. */
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // The stored exception is wrapped in an unchecked RuntimeException, so callers
                // find it as the cause.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }
}
