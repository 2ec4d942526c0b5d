// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads, not served, not rebuilt): no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
