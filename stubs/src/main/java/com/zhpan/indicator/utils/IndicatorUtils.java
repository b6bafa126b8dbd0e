// Stand-in for the IndicatorView library's IndicatorUtils, which no registry here serves: the
// dp-to-pixel conversion the app uses when sizing the indicator.
package com.zhpan.indicator.utils;

import android.content.res.Resources;

public final class IndicatorUtils {

    private IndicatorUtils() {
    }

    /** Pixels for the given dp on this device's display. */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
