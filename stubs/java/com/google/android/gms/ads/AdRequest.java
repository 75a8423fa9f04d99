package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for AdMob's AdRequest: carries nothing, since no ad is ever served. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
