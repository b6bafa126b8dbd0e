// Stand-in for the Google Mobile Ads SDK's banner AdView, which no registry here serves: a plain
// FrameLayout that draws no ad. loadAd reports to the listener set at the time the result is
// posted: onAdLoaded while StandInAdServer has fill, else onAdFailedToLoad with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = StandInAdServer.hasFill();
        StandInAdServer.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (served) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(StandInAdServer.noFill());
            }
        });
    }
}
