/*
 * Lets a caller ask a task whether it has been cancelled.
 */
package app.lyrical;

public interface CancellableTask {
    boolean isCancelled();
}
