/*
 * Sends the user from any activity to the premium screen: onClickAds starts PremiumActivity on the
 * given activity and returns false in every case, so a caller can never get true back from it.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui;

import android.app.Activity;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;

public class AdsHelper {

    public static boolean onClickAds(Activity activity) {
        boolean isPremiumUser = FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false);

        activity.startActivity(new Intent(activity, PremiumActivity.class));
        return false;
    }


}
