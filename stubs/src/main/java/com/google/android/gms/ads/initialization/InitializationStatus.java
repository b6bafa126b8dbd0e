// Stand-in for the Google Mobile Ads SDK's InitializationStatus, which no registry here serves:
// an empty status, since the stand-in has no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
