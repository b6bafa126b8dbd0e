// Stand-in for the Google Mobile Ads SDK's reward listener, which no registry here serves: told
// when the user has earned the reward of a rewarded ad being shown.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
