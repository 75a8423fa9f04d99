/*
 * A listener action that reports a succeeded tagged future to a FutureListener, with the future's
 * tag and description.
 */
package app.lyrical;

public final class FutureSucceededEvent implements ListenerAction<FutureListener> {
    public final TaggedFuture<RequestKey, ?> future;

    public FutureSucceededEvent(TaggedFuture<RequestKey, ?> future) {
        this.future = future;
    }

    @Override
    public void invoke(FutureListener listener) {
        listener.onSucceeded(future.tag, future.description);
    }
}
