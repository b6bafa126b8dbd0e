// Stand-in for the Google Mobile Ads SDK's rewarded-ad load callback, which no registry here
// serves: told, on the main looper, how a RewardedAd.load ended.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
