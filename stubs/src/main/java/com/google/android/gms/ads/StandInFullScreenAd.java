// Stand-in part shared by the full-screen ads (interstitial, app-open, rewarded), which no
// registry here serves: it holds their FullScreenContentCallback and shows nothing on screen.
// While StandInAdServer.setShowFails(true) is on (a test switch), showing fails instead.
package com.google.android.gms.ads;

public abstract class StandInFullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Runs, in order, onAdShowedFullScreenContent, whileShown and onAdDismissedFullScreenContent;
     * while StandInAdServer.showFails() holds, only onAdFailedToShowFullScreenContent.
     */
    protected void showWith(Runnable whileShown) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (StandInAdServer.showFails()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(0, "Ad failed to show", "com.google.android.gms.ads"));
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
