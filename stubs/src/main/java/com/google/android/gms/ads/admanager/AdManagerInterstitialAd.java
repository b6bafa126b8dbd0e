// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd, which no registry here
// serves. load() succeeds only while StandInAdServer has fill (else it fails with no fill), with
// the result posted to the main looper. show() puts nothing on screen: it runs the full-screen
// callbacks in order, onAdShowedFullScreenContent then onAdDismissedFullScreenContent.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;

public class AdManagerInterstitialAd extends StandInFullScreenAd {

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        StandInAdServer.load(AdManagerInterstitialAd::new, callback);
    }

    public void show(Activity activity) {
        showWith(() -> {
        });
    }
}
