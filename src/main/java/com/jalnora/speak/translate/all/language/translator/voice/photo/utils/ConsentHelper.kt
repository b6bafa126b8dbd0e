package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide state; the flags are plain fields, so callbacks are assumed to arrive on one
 * thread.
 */
object ConsentHelper {
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var showingForm = false
    private var showingWarning = false

    private fun initializeMobileAdsSdk(context: Context) {
        // getAndSet makes MobileAds.initialize run at most once even if both the immediate path
        // and the form callback reach it.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        MobileAds.initialize(context)
    }

    fun isUpdateConsentButtonRequired(context: Context): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus
            .let { status -> status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED }
    }

    /**
     * After the privacy options form closes, consent is re-read and ads are initialized if now
     * allowed; no ads are loaded here.
     */
    fun updateConsent(context: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(context) {
            UserMessagingPlatform.getConsentInformation(context)
                .let { ci ->
                    handleConsentResult(context, ci) {}
                }
        }
    }

    fun obtainConsentAndShow(context: AppCompatActivity, loadAds: () -> Unit) {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val ci = UserMessagingPlatform.getConsentInformation(context)

        ci.requestConsentInfoUpdate(
            context, params,
            {
                // Guards against a second form load while one is open, such as when the activity
                // is recreated.
                if (showingForm) {
                    return@requestConsentInfoUpdate
                }

                showingForm = true
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(context) {
                    showingForm = false
                    handleConsentResult(context, ci, loadAds)
                }
            },
            { e ->
                e.run {
                    Log.w("AD_HANDLER", "$errorCode: $message")
                }
            }
        )
        // Uses consent stored from an earlier session, so ads can load before the async update
        // finishes; loadAds may then run a second time from the form callback.
        if (ci.canRequestAds()) {
            initializeMobileAdsSdk(context.applicationContext)
            loadAds()
        }
    }

    private fun handleConsentResult(
        context: Activity,
        ci: ConsentInformation,
        loadAds: () -> Unit
    ) {
        // Both branches log, but only granted consent initializes the SDK and loads ads.
        if (ci.canRequestAds()) {

            initializeMobileAdsSdk(context.applicationContext)
            logConsentChoices(context)
            loadAds()
        } else {
            logConsentChoices(context)
        }
    }

    private fun logConsentChoices(context: Activity) {
        val isEEA = context.isGDPR()

        println("TEST:    user consent choices")
        println("TEST:      is EEA = $isEEA")
    }
}
