// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: an empty
// request, built with AdRequest.Builder().build().
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
