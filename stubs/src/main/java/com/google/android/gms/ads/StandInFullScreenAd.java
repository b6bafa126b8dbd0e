// Stand-in part shared by the full-screen ads (interstitial, app-open, rewarded), which no
// registry here serves: it holds their FullScreenContentCallback and shows nothing on screen.
// Test-only switch: setShowFails(true) makes every show fail, as the SDK's show can, with only
// onAdFailedToShowFullScreenContent called (internal error, code 0). Off by default.
package com.google.android.gms.ads;

public abstract class StandInFullScreenAd {

    private static volatile boolean showFails = false;

    private FullScreenContentCallback fullScreenContentCallback;

    /** Makes shows from now on fail (true) or succeed (false, the default). */
    public static void setShowFails(boolean fail) {
        showFails = fail;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Runs, in order, onAdShowedFullScreenContent, whileShown and onAdDismissedFullScreenContent;
     * while shows fail, only onAdFailedToShowFullScreenContent.
     */
    protected void showWith(Runnable whileShown) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (showFails) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error", "com.google.android.gms.ads"));
            }
            return;
        }
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        whileShown.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
