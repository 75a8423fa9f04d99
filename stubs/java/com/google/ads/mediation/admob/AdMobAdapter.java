package com.google.ads.mediation.admob;

/** Stand-in for AdMob's mediation adapter class: only used as the key of network extras. */
public class AdMobAdapter {
}
