/*
 * A listener action that reports a started tagged future to a FutureListener, with the future's
 * tag and description.
 */
package app.lyrical;

public final class FutureStartedEvent implements ListenerAction<FutureListener> {
    public final TaggedFuture<RequestKey, ?> future;

    public FutureStartedEvent(TaggedFuture<RequestKey, ?> future) {
        this.future = future;
    }

    @Override
    public void invoke(FutureListener listener) {
        listener.onStarted(future.tag, future.description);
    }
}
