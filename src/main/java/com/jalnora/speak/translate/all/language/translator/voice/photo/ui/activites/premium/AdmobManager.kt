/*
 * Loads one rewarded ad and shows it on request, telling a callback whether the reward was earned.
 * loadReward fills rewardedAd and isLoadedReward from the load callback. requestReward shows the
 * ad only when it is loaded. Dismissal, a failure to show and having no ad all call refreshReward,
 * which drops the used ad and starts the next load.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager

class AdmobManager(
    private val context: Context,
    private val sharedManager: SharedManager
) {
    /**
     * True only from a successful load until the next refresh or failed load.
     */
    private var isLoadedReward = false
    var rewardedAd: RewardedAd? = null

    private val adRequest: AdRequest by lazy {
        AdRequest.Builder().build()
    }

    fun loadReward() {
        // Returns only when an ad is already held; while a load is still in flight rewardedAd is
        // null, so a second call starts another request.
        if (rewardedAd != null) return
        RewardedAd.load(
            context,
            context.getString(R.string.rewarded_app_id),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    isLoadedReward = true
                    Log.d("TAG", "Ad was loaded.")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoadedReward = false
                    rewardedAd = null
                    Log.d("TAG", adError.toString())
                }
            })
    }

    /**
     * The held ad is cleared first because loadReward returns early while one is set.
     */
    fun refreshReward() {
        isLoadedReward = false
        rewardedAd = null

        loadReward()
    }

    fun requestReward(activity: Activity, action: (isRewarded: Boolean) -> Unit) {
        // The reward listener sets this flag and dismissal reads it, so action gets true only when
        // the reward arrived before the ad was dismissed.
        var isRewardEarned = false

        rewardedAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    refreshReward()
                    action.invoke(isRewardEarned)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    refreshReward()
                    action.invoke(false)
                }
            }
        }

        if (isLoadedReward) {
            rewardedAd?.show(activity) { _ ->
                isRewardEarned = true
            }
        } else {
            // With no ad loaded, the caller hears false at once and a fresh load begins for the
            // next request.
            action.invoke(false)
            refreshReward()
        }
    }
}
