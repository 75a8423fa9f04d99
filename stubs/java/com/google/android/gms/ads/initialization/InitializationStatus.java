package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's InitializationStatus: no adapter is ever ready (ads never fill). */
public class InitializationStatus {
}
