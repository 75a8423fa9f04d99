/*
 * Three callbacks: a bare event, request details and response details.
 */
package app.lyrical;

public interface RequestListener {
    void onEvent();

    void onRequestDetails(RequestDetails details);

    void onResponseDetails(ResponseDetails details);
}
