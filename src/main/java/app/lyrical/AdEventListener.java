/*
 * Callbacks for one ad request's load, open, click, close, leaving the app, video start and
 * reward, each given the request in a WrappedObject; a load failure also passes an integer error
 * code.
 */
package app.lyrical;

public interface AdEventListener {
    void onAdClicked(WrappedObject<AdRequestHandle> request);

    void onAdClosed(WrappedObject<AdRequestHandle> request);

    void onAdLeftApplication(WrappedObject<AdRequestHandle> request);

    void onVideoStarted(WrappedObject<AdRequestHandle> request);

    void onAdLoaded(WrappedObject<AdRequestHandle> request);

    void onAdOpened(WrappedObject<AdRequestHandle> request);

    void onAdFailedToLoad(WrappedObject<AdRequestHandle> request, int errorCode);

    void onRewarded(WrappedObject<AdRequestHandle> request, RewardInfo reward);
}
