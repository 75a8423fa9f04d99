/*
 * onFinished is passed to the inherited dispatch of ListenerSet, which works over the listener
 * entries given to the constructor.
 */
package app.lyrical;

import java.util.Set;

/**
 * Forwards {@link ScreenListener#onFinished()} to every registered listener.
 */
public final class ListenerBroadcaster extends ListenerSet<ScreenListener> implements ScreenListener {
  public ListenerBroadcaster(Set<ListenerEntry<ScreenListener>> listeners) {
    super(listeners);
  }

  @Override
  public final void onFinished() {
    dispatch(ScreenListener::onFinished);
  }
}
