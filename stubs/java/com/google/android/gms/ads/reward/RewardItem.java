package com.google.android.gms.ads.reward;

/** Stand-in for AdMob's (old API) RewardItem; none is ever handed out. */
public interface RewardItem {
}
