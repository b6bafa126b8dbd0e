// Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves: the
// banner and native-ad events the app overrides; each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
