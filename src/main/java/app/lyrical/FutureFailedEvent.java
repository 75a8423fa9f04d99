/*
 * A listener action that tells a FutureListener a tagged future failed, passing the future's tag,
 * its description and the cause stored here.
 */
package app.lyrical;

public final class FutureFailedEvent implements ListenerAction<FutureListener> {
    public final TaggedFuture<RequestKey, ?> future;
    public final Throwable cause;

    public FutureFailedEvent(TaggedFuture<RequestKey, ?> future, Throwable cause) {
        this.future = future;
        this.cause = cause;
    }

    @Override
    public void invoke(FutureListener listener) {
        listener.onFailed(future.tag, future.description, cause);
    }
}
