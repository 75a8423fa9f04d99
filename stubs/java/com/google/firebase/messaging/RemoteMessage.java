package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for Firebase's RemoteMessage: a push message's data, with its notification part. */
public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part (keys gcm.n.title, gcm.n.body, gcm.n.image), or null if it has none. */
    public Notification getNotification() {
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(data.getString("gcm.n.title"), data.getString("gcm.n.body"), data.getString("gcm.n.image"));
            }
        }
        return null;
    }

    public static class Notification {
        private final String title, body, imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl != null ? Uri.parse(imageUrl) : null;
        }
    }
}
