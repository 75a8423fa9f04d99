package app.lyrical;

import java.util.Set;

/** Tells every listener of the set that the state changed. */
public final class StateListenerSet extends ListenerSet<StateListener> implements StateListener {
    public StateListenerSet(Set<ListenerEntry<StateListener>> listeners) {
        super(listeners);
    }

    @Override
    public void onStateChanged() {
        dispatch(StateListener::onStateChanged);
    }
}
