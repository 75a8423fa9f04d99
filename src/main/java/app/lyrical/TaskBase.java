package app.lyrical;

/** Holds a task that completes (with no value) when it is run, or fails when it is cancelled. */
public abstract class TaskBase<T> {
    public final CallbackFuture<T> task = new SettableTaskFuture<>(() -> null);
}
