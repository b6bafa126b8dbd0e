// Stand-in for the Google Mobile Ads SDK's initialization listener, which no registry here
// serves: told when MobileAds.initialize(Context, listener) is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
