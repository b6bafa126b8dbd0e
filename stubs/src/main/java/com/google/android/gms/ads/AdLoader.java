// Stand-in for the Google Mobile Ads SDK's native AdLoader, which no registry here serves. While
// StandInAdServer has fill, a load hands a plain text-only NativeAd to the native-ad listener and
// then calls the AdListener's onAdLoaded; otherwise the AdListener gets onAdFailedToLoad with no
// fill. Results are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = StandInAdServer.hasFill();
        StandInAdServer.post(() -> {
            if (served) {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(
                            new NativeAd("Test ad", "This is a test ad.", "Open", "Test advertiser"));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(StandInAdServer.noFill());
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
