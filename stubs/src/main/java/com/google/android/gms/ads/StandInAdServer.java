// Stand-in for the ad network behind the Google Mobile Ads SDK, which no registry here serves.
// No ad is served unless a caller turns fill on with setFill(true); every load then succeeds.
// Without fill every load fails with a no-fill error (code 3, "No fill"). Results are posted to
// the main looper, never delivered inside the load call. For tests, setShowFails(true) makes a
// loaded full-screen ad fail to show (see StandInFullScreenAd).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class StandInAdServer {

    private static volatile boolean fill = false;
    private static volatile boolean showFails = false;

    private StandInAdServer() {
    }

    /** Turns ad fill on or off for loads started from now on. Off by default. */
    public static void setFill(boolean on) {
        fill = on;
    }

    public static boolean hasFill() {
        return fill;
    }

    /** Makes full-screen ads shown from now on fail to show, or show again. Off by default. */
    public static void setShowFails(boolean on) {
        showFails = on;
    }

    public static boolean showFails() {
        return showFails;
    }

    /** Runs the given load result on the main looper, after the current call returns. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /**
     * Ends a load: the callback gets a new ad if there is fill as the load starts, else the
     * no-fill error, on the main looper.
     */
    public static <AdT> void load(Supplier<AdT> ad, AdLoadCallback<AdT> callback) {
        final boolean served = hasFill();
        post(() -> {
            if (served) {
                callback.onAdLoaded(ad.get());
            } else {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    /** The error every load ends in while there is no fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill", "com.google.android.gms.ads");
    }
}
