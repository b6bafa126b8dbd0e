// Stand-in for the ad network behind the Google Mobile Ads SDK, which no registry here serves.
// No ad is served unless a caller turns fill on with setFill(true); every load then succeeds.
// Without fill every load fails with a no-fill error (code 3, "No fill"). Results are posted to
// the main looper, never delivered inside the load call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAdServer {

    private static volatile boolean fill = false;

    private StandInAdServer() {
    }

    /** Turns ad fill on or off for loads started from now on. Off by default. */
    public static void setFill(boolean on) {
        fill = on;
    }

    public static boolean hasFill() {
        return fill;
    }

    /** Runs the given load result on the main looper, after the current call returns. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** The error every load ends in while there is no fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill", "com.google.android.gms.ads");
    }
}
