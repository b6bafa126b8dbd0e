// Stand-in for the Google Mobile Ads SDK's RewardItem, which no registry here serves: the reward
// handed to OnUserEarnedRewardListener when a rewarded ad is shown.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
