// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, which no registry here
// serves: the events of a full-screen ad being shown; each does nothing by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
