package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Remote Config: no config service here; a fetch brings nothing new. */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Task.forResult(null);
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Task.forResult(false);
    }

    /** No value is ever fetched, so every key has Remote Config's static default, "". */
    public String getString(String key) {
        return "";
    }
}
