// Stand-in for the Google Mobile Ads SDK's interstitial load callback, which no registry here
// serves: told, on the main looper, how an AdManagerInterstitialAd.load ended.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
