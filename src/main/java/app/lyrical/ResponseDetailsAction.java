/*
 * Wraps a ResponseDetails so that invoking the action on any RequestListener delivers it to
 * onResponseDetails.
 */
package app.lyrical;

public final class ResponseDetailsAction implements ListenerAction<RequestListener> {
    public final ResponseDetails details;

    public ResponseDetailsAction(ResponseDetails details) {
        this.details = details;
    }

    @Override
    public void invoke(RequestListener listener) {
        listener.onResponseDetails(details);
    }
}
