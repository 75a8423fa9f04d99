package com.google.firebase.analytics;

import android.content.Context;

/** Stand-in for Firebase Analytics: no analytics service here; nothing is recorded. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
