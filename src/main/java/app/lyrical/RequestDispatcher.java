/*
 * Passes request events on to a set of RequestListeners. The constructor seeds the set and adds
 * the given listener, tied to its executor. Each callback wraps its argument in an action and
 * hands it to dispatch.
 */
package app.lyrical;

import java.util.Set;
import java.util.concurrent.Executor;

public final class RequestDispatcher extends ListenerSet<RequestListener> implements RequestListener {
    public RequestDispatcher(RequestListenerAdapter listener, Set<ListenerEntry<RequestListener>> set, Executor executor) {
        super(set);
        addListener(listener, executor);
    }

    @Override
    public final void onEvent() {
        dispatch(RequestListener::onEvent);
    }

    @Override
    public final void onRequestDetails(RequestDetails details) {
        dispatch(new RequestDetailsAction(details));
    }

    @Override
    public final void onResponseDetails(ResponseDetails details) {
        dispatch(new ResponseDetailsAction(details));
    }
}
