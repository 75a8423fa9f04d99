package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's RewardItem; none is ever handed out. */
public interface RewardItem {
}
