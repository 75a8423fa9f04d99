/*
 * Full-screen callback for a loaded rewarded interstitial that only writes debug log lines when
 * the ad is shown, dismissed or fails to show. It keeps the load callback just to include its
 * string form in the shown message, and it changes no state and calls nothing else.
 */
package app.lyrical;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/** The full-screen callback of a loaded rewarded interstitial: it only logs what the ad does. */
public class LoadedCallbackAdapter extends FullScreenContentCallback {
    private final RewardedInterstitialAdLoadCallback loadCallback;

    public LoadedCallbackAdapter(RewardedInterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("RewardAds", "shown, loaded by " + loadCallback);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("RewardAds", "dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("RewardAds", "failed to show: " + adError);
    }
}
