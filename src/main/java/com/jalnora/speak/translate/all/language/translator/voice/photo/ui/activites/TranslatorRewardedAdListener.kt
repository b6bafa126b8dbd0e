/*
 * Handles the application's rewarded-ad callbacks for a TranslatorActivity. A loaded ad clears the
 * application's listener and moves on to NewCameraActivity. A failed load does nothing.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.content.Intent
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication

class TranslatorRewardedAdListener(private val activity: TranslatorActivity) :
    MyApplication.RewardedAdListener {
    override fun onAdLoaded() {
        val myApplication = MyApplication.instance
        // If the shared instance is null, the clearing is skipped but navigation still happens.
        if (myApplication != null) {
            myApplication.listener = null
        }
        val intent = Intent(activity, NewCameraActivity::class.java)
        activity.startActivity(intent)
        // Finishing drops the translator screen from the back stack, so Back does not return to
        // it.
        activity.finish()
    }

    override fun onAdFailed() {}
}
