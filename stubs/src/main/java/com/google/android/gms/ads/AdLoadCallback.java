// Stand-in for the Google Mobile Ads SDK's AdLoadCallback, which no registry here serves: told,
// on the main looper, how a load of a full-screen ad ended.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
