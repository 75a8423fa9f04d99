package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Instance ID: no push service here, so no instance id is ever issued. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.forException(new IllegalStateException("no Firebase instance id service"));
    }
}
