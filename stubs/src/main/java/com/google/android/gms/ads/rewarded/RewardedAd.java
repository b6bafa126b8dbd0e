// Stand-in for the Google Mobile Ads SDK's RewardedAd, which no registry here serves. load()
// succeeds only while StandInAdServer has fill (else it fails with no fill), with the result
// posted to the main looper. show() puts nothing on screen: it runs, in order,
// onAdShowedFullScreenContent, the reward listener (a reward of 1 "reward") and
// onAdDismissedFullScreenContent.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        StandInAdServer.load(RewardedAd::new, callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showWith(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
        });
    }
}
