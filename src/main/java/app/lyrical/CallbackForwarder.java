/*
 * Adapts an ad-adapter callback base to an AdEventListener bound to a single request. Only click,
 * close, leave-application, video-start, load, open, the int-code load failure and the RewardData
 * reward are forwarded. Each forwarded call wraps the request in a new WrappedObject, and a null
 * listener turns every callback into a no-op. The remaining overrides have empty bodies.
 */
package app.lyrical;

import android.os.Bundle;

public final class CallbackForwarder extends AdapterCallbackBase {
    public final AdRequestHandle request;
    public final AdEventListener listener;

    public CallbackForwarder(AdRequestHandle request, AdEventListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        if (this.listener != null) {
            // A fresh wrapper is made per event, so listeners receive distinct wrapper objects for
            // the same request.
            this.listener.onAdClicked(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onAdMapped(AdMapper mapper) {
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onVideoStarted() {
        if (this.listener != null) {
            this.listener.onVideoStarted(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onAdOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened(new WrappedObject<>(this.request));
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        if (this.listener != null) {
            this.listener.onAdFailedToLoad(new WrappedObject<>(this.request), errorCode);
        }
    }

    @Override
    public final void onRewarded(RewardData reward) {
        if (this.listener != null) {
            // Copies type and amount out of the adapter's RewardData into a new RewardInfo before
            // forwarding.
            this.listener.onRewarded(new WrappedObject<>(this.request), new RewardInfo(reward.getType(), reward.getAmount()));
        }
    }

    @Override
    public final void onVideoCompleted() {
    }

    @Override
    public final void onAdFailedToShow(int errorCode) {
    }

    @Override
    public final void onAdFailedToShow(String message) {
    }

    /**
     * The RewardInfo overload is not forwarded; only the RewardData form above reaches the
     * listener.
     */
    @Override
    public final void onRewarded(RewardInfo reward) {
    }

    @Override
    public final void onVideoPlayed() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onErrorReported(String message) {
    }

    @Override
    public final void onExtrasChanged(Bundle bundle) {
    }

    @Override
    public final void onCustomClick(CustomTemplateAd ad, String assetName) {
    }

    @Override
    public final void onVideoEnded() {
    }

    @Override
    public final void onAppEvent(String name, String data) {
    }

    /**
     * Of the load-failure overloads, only onAdFailedToLoad(int) forwards; this one and the
     * ErrorInfo form drop the event.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode, String message) {
    }

    @Override
    public final void onAdFailedToLoad(ErrorInfo error) {
    }

    @Override
    public final void onAdFailedToShow(ErrorInfo error) {
    }
}
