/*
 * Wraps a RequestDetails so that invoking the action on any RequestListener delivers it to
 * onRequestDetails.
 */
package app.lyrical;

public final class RequestDetailsAction implements ListenerAction<RequestListener> {
    public final RequestDetails details;

    public RequestDetailsAction(RequestDetails details) {
        this.details = details;
    }

    @Override
    public void invoke(RequestListener listener) {
        listener.onRequestDetails(details);
    }
}
