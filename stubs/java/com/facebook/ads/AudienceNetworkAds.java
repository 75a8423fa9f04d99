package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network: no ad service here; ads never fill. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
