/*
 * Holds the step to run on success and the one to run on failure.
 */
package app.lyrical;

public final class StepPair {
    public final TaskStep onSuccess;
    public final TaskStep onFailure;

    public StepPair(TaskStep onSuccess, TaskStep onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
