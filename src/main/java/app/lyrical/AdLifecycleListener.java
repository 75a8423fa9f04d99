/*
 * Callbacks for an ad's load start, impression and load-failure details.
 */
package app.lyrical;

public interface AdLifecycleListener {
    void onAdLoadStarted();

    void onAdImpression();

    void onAdFailedToLoad(ErrorInfo error);
}
