/*
 * Receives the four stages of a request-keyed future, each with the future's tag and description.
 */
package app.lyrical;

public interface FutureListener {
    void onStarted(RequestKey tag, String description);

    void onFailed(RequestKey tag, String description, Throwable cause);

    void onSucceeded(RequestKey tag, String description);

    void onCancelled(RequestKey tag, String description);
}
