package app.lyrical;

/** A RequestListener that ignores every event; override the ones wanted. */
public class RequestListenerAdapter implements RequestListener {
    @Override
    public void onEvent() {
    }

    @Override
    public void onRequestDetails(RequestDetails details) {
    }

    @Override
    public void onResponseDetails(ResponseDetails details) {
    }
}
