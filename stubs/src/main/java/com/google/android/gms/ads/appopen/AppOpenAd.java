// Stand-in for the Google Mobile Ads SDK's AppOpenAd, which no registry here serves. load()
// succeeds only while StandInAdServer has fill (else it fails with no fill), with the result
// posted to the main looper. show() puts nothing on screen: it runs the full-screen callbacks in
// order, onAdShowedFullScreenContent then onAdDismissedFullScreenContent.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;

public class AppOpenAd extends StandInFullScreenAd {

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback callback) {
        StandInAdServer.load(AppOpenAd::new, callback);
    }

    public void show(Activity activity) {
        showWith(() -> {
        });
    }

    /** Told, on the main looper, how an AppOpenAd.load ended. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
