// Stand-in for the Google Mobile Ads SDK's interstitial load callback, which no registry here
// serves: told, on the main looper, how an AdManagerInterstitialAd.load ended.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
