package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Messaging: no push service here; a topic subscription succeeds at once. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.forResult(null);
    }
}
