/*
 * A listener action that reports a cancelled tagged future to a FutureListener, with the future's
 * tag and description.
 */
package app.lyrical;

public final class FutureCancelledEvent implements ListenerAction<FutureListener> {
    public final TaggedFuture<RequestKey, ?> future;

    public FutureCancelledEvent(TaggedFuture<RequestKey, ?> future) {
        this.future = future;
    }

    @Override
    public void invoke(FutureListener listener) {
        listener.onCancelled(future.tag, future.description);
    }
}
