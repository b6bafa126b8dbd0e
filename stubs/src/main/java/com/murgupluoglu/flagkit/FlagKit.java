// Stand-in for the FlagKit flag-drawable library, which no registry here serves: it has no flag
// art, so every country code gets the app's plain flag placeholder drawable, looked up by name
// (0 if the app has none).
package com.murgupluoglu.flagkit;

import android.content.Context;

public final class FlagKit {

    private FlagKit() {
    }

    public static int getResId(Context context, String countryCode) {
        // countryCode is ignored here; FlagKit gives each country its own flag.
        return context.getResources().getIdentifier("flag_placeholder", "drawable", context.getPackageName());
    }
}
