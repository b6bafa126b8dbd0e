// Stand-in for the User Messaging Platform's ConsentInformation, which no registry here serves:
// a consent service under which no form is ever required. Info updates succeed (the success
// listener is posted to the main looper), the status is NOT_REQUIRED, no privacy options are
// required, and ads can always be requested. Test-only switch: setRequired(true) makes consent
// required; with no form to show here it stays so (status REQUIRED, ads cannot be requested).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    static volatile boolean required = false;

    ConsentInformation() {
    }

    /** Makes consent required (never obtained here) or not required. Off by default. */
    public static void setRequired(boolean on) {
        required = on;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // params and onFailure are ignored here; UMP fetches the status over the network and can
        // call onFailure.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        return !required;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getConsentStatus() {
        return required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /** Values of getConsentStatus(). */
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
