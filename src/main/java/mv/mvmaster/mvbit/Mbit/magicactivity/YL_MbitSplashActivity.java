/*
 * Shows a splash screen that initialises Firebase and the ad SDK, then moves on to the drawer
 * screen. One second after onCreate it fetches remote config; when activation reports new values,
 * it copies the ad unit ids into AdUtil statics, prefetches ads and loads an app-open ad. A
 * separate five-second timer on the tracked handler calls showAdIfAvailable. That method either
 * shows the loaded ad and navigates once the ad is dismissed or fails, or navigates to the drawer
 * straight away. If the ad fails to load, the pending timer is cancelled and a new five-second
 * fallback opens the drawer instead; onDestroy clears any callbacks still pending on that handler.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.SavedDatesStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mv.mvmaster.mvbit.R;

public class YL_MbitSplashActivity extends BaseActivity {
    /**
     * Set to true when the ad fails to load or to show, and back to false after a shown ad is
     * dismissed.
     */
    public static boolean loadFailed;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed or the no-show
     * path resets it.
     */
    public static boolean adShowing;

    /**
     * Day-month-year with a 12-hour clock and AM/PM marker, using US locale so the marker text
     * does not vary with the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    /**
     * Non-null only between a successful load and either dismissal or the no-show path;
     * isAdAvailable reads only this field.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Holds only the five-second show timer and the load-failure fallback; the one-second
     * remote-config timer runs on a separate Handler, so clearing this one never cancels it.
     */
    public Handler handler;

    public void loadAppOpenAd() {
        // An ad that is already loaded prevents a second load request.
        if (isAdAvailable()) {
            Log.d("EditMagicalAds splash", "isAdAvailable return");
            Log.d("FirebaseRemoteConfigLog", "isAdAvailable return");
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                Log.d("FirebaseRemoteConfigLog", "isAdAvailable load");
                // The ad is only stored here; it is shown when the five-second timer calls
                // showAdIfAvailable, so an ad that arrives after that timer has fired is never
                // shown by this class.
                appOpenAd = ad;
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("FirebaseRemoteConfigLog", "error in loading");
                if (handler != null) {
                    Log.d("FirebaseRemoteConfigLog", "error in loading nd remove first handler");
                    // Cancels the pending five-second show timer, so only the fallback posted
                    // below moves on to the drawer.
                    handler.removeCallbacksAndMessages(null);
                }
                YL_MbitSplashActivity.loadFailed = true;
                // Posted on the tracked handler, and only while the splash is still up, so a
                // splash that already left or is destroyed opens no second drawer.
                if (!isFinishing()) handler.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        YL_MbitSplashActivity.this.startActivity(new Intent(YL_MbitSplashActivity.this, YL_MbitDrawerActivity.class));
                        YL_MbitSplashActivity.this.finish();
                    }
                }, 5000);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        String adUnitId = AdUtil.appOpenUnitId;
        AppOpenAd.AppOpenAdLoadCallback callback = this.loadCallback;
        // The ad is requested in portrait orientation with the callback kept in the loadCallback
        // field.
        AppOpenAd.load(this, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void recordFirstLaunch() {
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as true, so only the very first launch records a date.
        final boolean isFirstStart = getPrefs.getBoolean("firstRecentMagicData", true);
        if (isFirstStart) {
            Date currentDate = null;
            try {
                // Formatting and then parsing drops everything finer than seconds: 14:03:27.845
                // becomes "02:03:27 PM" and parses back as 14:03:27.000.
                currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
                SavedDatesStore.saveDate(getApplicationContext(), currentDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The flag is cleared even if parsing failed, so the date save is attempted only once.
            final SharedPreferences.Editor e = getPrefs.edit();
            e.putBoolean("firstRecentMagicData", false);
            e.apply();
        }
    }

    public void showAdIfAvailable() {
        Log.d("FirebaseRemoteConfigLog", "call showAdIfAvailable.");
        // With no loaded ad, or one already on screen, the reference and flag are reset and the
        // drawer opens at once.
        if (adShowing || !isAdAvailable()) {
            Log.d("FirebaseRemoteConfigLog", "Can not show ad.");
            this.appOpenAd = null;
            adShowing = false;
            startActivity(new Intent(this, YL_MbitDrawerActivity.class));
            finish();
            return;
        }
        Log.d("FirebaseRemoteConfigLog", "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        adShowing = false;
                        Log.d("FirebaseRemoteConfigLog", "onAdDismissedFullScreenContent.");
                        // A successful show clears any failure recorded by an earlier attempt.
                        loadFailed = false;
                        startActivity(new Intent(YL_MbitSplashActivity.this, YL_MbitDrawerActivity.class));
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("FirebaseRemoteConfigLog", "onAdFailedToShowFullScreenContent.");
                        // A failure to show still leads to the drawer, with loadFailed recording
                        // the failure.
                        loadFailed = true;
                        startActivity(new Intent(YL_MbitSplashActivity.this, YL_MbitDrawerActivity.class));
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("FirebaseRemoteConfigLog", "onAdShowedFullScreenContent.");
                        adShowing = true;
                    }
                };
        // Navigation is left to the dismissal and failure callbacks above, so the splash stays
        // open while the ad is visible.
        appOpenAd.show(this, fullScreenContentCallback);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_main_activity_splash);
        FirebaseApp.initializeApp(this);
        AdUtil.initSdk();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // fetch(0L) asks for values with zero cache expiration before fetchAndActivate
                // fetches again and activates the result.
                AdUtil.remoteConfig.fetch(0L);
                AdUtil.remoteConfig.fetchAndActivate()
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    // A true result means newly fetched values were activated;
                                    // only then are the AdUtil ids overwritten, and otherwise the
                                    // existing ids are kept.
                                    if (task.getResult().booleanValue()) {
                                        Log.d("FirebaseRemoteConfigLog","update" + AdUtil.remoteConfig.getString("admob_adaptive_banner"));
                                        AdUtil.appOpenUnitId = AdUtil.remoteConfig.getString("admob_app_open");
                                        AdUtil.interstitialUnitId = AdUtil.remoteConfig.getString("admob_intestitial_id");
                                        AdUtil.nativeAdvancedUnitId = AdUtil.remoteConfig.getString("admob_native_advance");
                                        AdUtil.adaptiveBannerUnitId = AdUtil.remoteConfig.getString("admob_adaptive_banner");
                                        AdUtil.rewardedUnitId = AdUtil.remoteConfig.getString("admob_rewarded");
                                        AdUtil.rewardedInterstitialUnitId = AdUtil.remoteConfig.getString("admob_rewarded_id_interstitial");
                                        AdUtil.nativeUnitId = AdUtil.remoteConfig.getString("admob_native");
                                        AdUtil.fbInterstitialId = AdUtil.remoteConfig.getString("fb_interstitial");
                                        AdUtil.fbNativeBannerId = AdUtil.remoteConfig.getString("fb_nativebanner");
                                        AdUtil.remoteConfig.getString("fb_rewarded");
                                        AdUtil.fbNativeId = AdUtil.remoteConfig.getString("fb_native");
                                    } else {
                                        Log.d("FirebaseRemoteConfigLog", "not update" + AdUtil.remoteConfig.getString("admob_adaptive_banner"));
                                    }
                                    // Prefetching, ad initialisation and the app-open load run
                                    // whether or not new values were activated, as long as the
                                    // fetch succeeded.
                                    AdUtil.prefetchAds(YL_MbitSplashActivity.this);
                                    AdUtil.initAds(YL_MbitSplashActivity.this);
                                    Log.d("FirebaseRemoteConfigLog", "Fetch Succeeded...");
                                    Log.d("FirebaseRemoteConfigLog", "call2 AD_UNIT_ID" + AdUtil.appOpenUnitId);
                                    Log.d("FirebaseRemoteConfigLog", "call2 admob_interstial_id" + AdUtil.interstitialUnitId);
                                    Log.d("FirebaseRemoteConfigLog", "call2 admob_adaptive_banner" + AdUtil.adaptiveBannerUnitId);
                                    Log.d("FirebaseRemoteConfigLog", "call2 admob_rewarded_id" + AdUtil.rewardedUnitId);
                                    Log.d("FirebaseRemoteConfigLog", "call2 admob_native" + AdUtil.nativeUnitId);
                                    Log.d("FirebaseRemoteConfigLog", "call2 fb" + AdUtil.fbNativeId);
                                    loadAppOpenAd();

                                } else {
                                    // On a failed fetch no app-open ad is loaded, so the
                                    // five-second timer finds none and goes straight to the
                                    // drawer.
                                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");

                                }
                            }
                        });
            }
        }, 1000);
        // Assigned after the one-second post is queued; the load-failure callback relies on this
        // field being set by the time it runs.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("FirebaseRemoteConfigLog", "showAdIfAvailable call in first main handler");
                showAdIfAvailable();
            }
        }, 5000);


        // Runs right away in onCreate, independent of both ad timers.
        recordFirstLaunch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending show timer or failure fallback, so a destroyed splash never starts the
        // drawer activity.
        if (handler != null) {
            Log.d("FirebaseRemoteConfigLog", "destroyed activity nd remove first handler");
            handler.removeCallbacksAndMessages(null);
        }
    }
}
