/*
 * Turns lifecycle changes of futures tagged with a RequestKey into event objects and passes each
 * one to ListenerSet's dispatch, serving the listener entries given to the constructor. Each of
 * the four methods wraps its future in the matching event type. The failure method also wraps the
 * throwable.
 */
package app.lyrical;

import java.util.Set;

public final class FutureEventDispatcher extends ListenerSet<FutureListener> implements FutureEventSink<RequestKey> {
  public FutureEventDispatcher(Set<ListenerEntry<FutureListener>> set) {
    super(set);
  }

  public final void dispatchStarted(TaggedFuture<RequestKey, ?> future) {
    dispatch(new FutureStartedEvent(future));
  }

  public final void dispatchFailed(TaggedFuture<RequestKey, ?> future, Throwable t) {
    dispatch(new FutureFailedEvent(future, t));
  }

  public final void dispatchSucceeded(TaggedFuture<RequestKey, ?> future) {
    dispatch(new FutureSucceededEvent(future));
  }

  public final void dispatchCancelled(TaggedFuture<RequestKey, ?> future) {
    dispatch(new FutureCancelledEvent(future));
  }
}
