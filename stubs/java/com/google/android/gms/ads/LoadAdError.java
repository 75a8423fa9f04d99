package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError; every load here ends with code 3, no fill. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
