/*
 * Static ad entry points for screens. The unit ids start as empty strings, and the Remote Config
 * instance is fetched when the class loads. isInternetConnected is the only method that returns a
 * result, and it hands off to the application class's network check.
 */
package app.lyrical;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;

/**
 * Banner, interstitial and unit-id hooks of the screens. No ad ever fills, so a banner container
 * stays empty and every flow goes on at once.
 */
public class AdUtil {
    /**
     * getInstance needs the default Firebase app to exist, so AdUtil must not be touched before
     * Firebase is initialised.
     */
    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public static String appOpenUnitId = "";
    public static String interstitialUnitId = "";
    public static String nativeAdvancedUnitId = "";
    public static String adaptiveBannerUnitId = "";
    public static String rewardedUnitId = "";
    public static String rewardedInterstitialUnitId = "";
    public static String nativeUnitId = "";
    public static String fbInterstitialId = "";
    public static String fbNativeBannerId = "";
    public static String fbNativeId = "";

    public static void initSdk() {
    }

    public static void prefetchAds(Activity activity) {
    }

    public static void initAds(Activity activity) {
    }

    public static void initialize(Context context) {
    }

    public static void loadBanner(Context context, LinearLayout container) {
    }

    public static void loadBanner(Context context) {
    }

    public static void loadNativeAd(Activity activity, LinearLayout container) {
    }

    public static void resumeAds(Context context) {
    }

    public static void showInterstitial(Activity activity) {
    }

    public static boolean isInternetConnected(Context context) {
        return YL_MbitMyApplication.isNetworkAvailable(context);
    }
}
