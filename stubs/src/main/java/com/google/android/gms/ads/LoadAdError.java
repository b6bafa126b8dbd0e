// Stand-in for the Google Mobile Ads SDK's LoadAdError, which no registry here serves: the error
// an ad load ends in (see StandInAdServer.noFill()).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
