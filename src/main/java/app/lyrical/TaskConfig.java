package app.lyrical;

/**
 * Callback pair: onReady receives a TaskResult, onError receives a Throwable.
 */
public interface TaskConfig {
    void onReady(TaskResult result);

    void onError(Throwable t);
}
