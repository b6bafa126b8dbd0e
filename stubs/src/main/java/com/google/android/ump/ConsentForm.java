// Stand-in for the User Messaging Platform's ConsentForm, which no registry here serves: a form
// that shows nothing and reports, on the main looper, that it was dismissed with no error.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class ConsentForm {

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        // UMP shows the form before calling the listener; here nothing is shown and the listener
        // is posted at once.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    /** Told when a consent or privacy options form is done; the error is null on success. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError error);
    }
}
