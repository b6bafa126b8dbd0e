// Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest, which no registry here serves: an
// empty Ad Manager request, built with AdManagerAdRequest.Builder().build().
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
