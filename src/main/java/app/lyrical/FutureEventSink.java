package app.lyrical;

/** Told of the stages of tagged futures. */
public interface FutureEventSink<E> {
    void dispatchStarted(TaggedFuture<E, ?> future);

    void dispatchFailed(TaggedFuture<E, ?> future, Throwable t);

    void dispatchSucceeded(TaggedFuture<E, ?> future);

    void dispatchCancelled(TaggedFuture<E, ?> future);
}
