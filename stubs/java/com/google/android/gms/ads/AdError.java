package com.google.android.gms.ads;

/** Stand-in for AdMob's AdError. */
public class AdError {
    private final int code;
    private final String message;

    /**
     * Drops the domain, which AdMob's AdError keeps.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
