// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd, which no registry here
// serves. load() succeeds only while StandInAdServer has fill (else it fails with no fill), with
// the result posted to the main looper. show() puts nothing on screen: it runs the full-screen
// callbacks in order, onAdShowedFullScreenContent then onAdDismissedFullScreenContent.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdServer;

public class AdManagerInterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        final boolean served = StandInAdServer.hasFill();
        StandInAdServer.post(() -> {
            if (served) {
                callback.onAdLoaded(new AdManagerInterstitialAd());
            } else {
                callback.onAdFailedToLoad(StandInAdServer.noFill());
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
