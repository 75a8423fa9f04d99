package com.google.firebase;

import android.content.Context;

/** Stand-in for FirebaseApp: no Firebase service here; there is nothing to initialise. */
public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
