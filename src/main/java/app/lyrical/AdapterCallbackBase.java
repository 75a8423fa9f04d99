/*
 * Abstract set of mediation callbacks that a subclass must implement in full, since every method
 * is abstract. The overloads let an adapter report load or show failures as a code, a message or
 * an ErrorInfo, and rewards as RewardData or RewardInfo.
 */
package app.lyrical;

import android.os.Bundle;

/** The callbacks a mediation adapter gives. */
public abstract class AdapterCallbackBase {
    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdFailedToLoad(int errorCode, String message);

    public abstract void onAdFailedToLoad(ErrorInfo error);

    public abstract void onAdLeftApplication();

    public abstract void onAdOpened();

    public abstract void onAdLoaded();

    public abstract void onAdImpression();

    public abstract void onAdMapped(AdMapper mapper);

    /**
     * Forwards an app event as a name and its data string.
     */
    public abstract void onAppEvent(String name, String data);

    public abstract void onVideoEnded();

    public abstract void onVideoStarted();

    public abstract void onVideoPaused();

    public abstract void onVideoPlayed();

    public abstract void onVideoCompleted();

    public abstract void onRewarded(RewardData reward);

    public abstract void onRewarded(RewardInfo reward);

    public abstract void onAdFailedToShow(int errorCode);

    public abstract void onAdFailedToShow(String message);

    public abstract void onAdFailedToShow(ErrorInfo error);

    public abstract void onErrorReported(String message);

    public abstract void onExtrasChanged(Bundle extras);

    /**
     * Reports a click on a named asset of a custom template ad.
     */
    public abstract void onCustomClick(CustomTemplateAd ad, String assetName);
}
