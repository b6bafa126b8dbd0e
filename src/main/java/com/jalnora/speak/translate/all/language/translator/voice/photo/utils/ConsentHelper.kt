/*
 * Gathers ad consent through the User Messaging Platform and starts the Mobile Ads SDK only after
 * ads may be requested. obtainConsentAndShow refreshes consent information and shows the consent
 * form when one is needed. It then passes the outcome to handleConsentResult, which starts the SDK
 * and calls the caller's loadAds. updateConsent reopens the privacy options form and reuses the
 * same handler without loading ads. The extension functions read the IAB TCF strings in default
 * shared preferences to decide whether ads, or personalized ads, may be shown.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

object ConsentHelper {
    /**
     * Shared by every path that starts the SDK; getAndSet flips it atomically, so only the first
     * call reaches MobileAds.initialize.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Set while a consent form is loading or on screen, so a second update callback does not open
     * another form.
     */
    private var showingForm = false
    private var showingWarning = false

    private fun initializeMobileAdsSdk(context: Context) {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        MobileAds.initialize(context)
    }

    fun isUpdateConsentButtonRequired(context: Context): Boolean {
        // Only REQUIRED gives true; every other status, including an unknown one, hides the
        // privacy options entry point.
        return UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus
            .let { status -> status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED }
    }

    fun updateConsent(context: Activity) {
        // When the form closes, consent is read again and handled with an empty loadAds, so the
        // SDK can start if consent now allows it, but no ads load here.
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
                if (showingForm) {
                    return@requestConsentInfoUpdate
                }

                showingForm = true
                // The callback runs whether or not a form was shown; it clears showingForm and
                // passes the updated state on.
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
        // Checked right after the update starts, without waiting for its callback, so consent
        // stored in an earlier session lets ads start at once.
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

fun Activity.isGDPR(): Boolean {
    // A missing key reads as 0, so the result stays false until a consent platform has stored 1.
    return PreferenceManager.getDefaultSharedPreferences(this)
        .getInt("IABTCF_gdprApplies", 0) == 1
}

/**
 * Purpose 1 needs consent, and purposes 2, 7, 9 and 10 each need consent or legitimate interest,
 * each paired with the vendor bit at position 755. Missing strings read as empty, which fails
 * every bit check.
 */
fun Activity.canShowAds(): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)

    val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
    val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
    val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
    val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

    val hasGoogleVendorConsent = hasAttribute(vendorConsent, index = 755)
    val hasGoogleVendorLI = hasAttribute(vendorLI, index = 755)

    return hasConsentFor(listOf(1), purposeConsent, hasGoogleVendorConsent) &&
            hasConsentOrLegitimateInterestFor(
                listOf(2, 7, 9, 10),
                purposeConsent, purposeLI,
                hasGoogleVendorConsent, hasGoogleVendorLI
            )
}

/**
 * Same test as canShowAds, except purposes 3 and 4 also need consent.
 */
fun Activity.canShowPersonalizedAds(): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)

    val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
    val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
    val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
    val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

    val hasGoogleVendorConsent = hasAttribute(vendorConsent, index = 755)
    val hasGoogleVendorLI = hasAttribute(vendorLI, index = 755)

    return hasConsentFor(listOf(1, 3, 4), purposeConsent, hasGoogleVendorConsent) &&
            hasConsentOrLegitimateInterestFor(
                listOf(2, 7, 9, 10),
                purposeConsent, purposeLI,
                hasGoogleVendorConsent, hasGoogleVendorLI
            )
}

// Checks the 1-based position in a TCF bit string
private fun hasAttribute(input: String, index: Int): Boolean {
    // The length check makes a short string return false instead of throwing: for "0101", index 2
    // gives true, and index 5 gives false.
    return input.length >= index && (input[index - 1] == '1')
}

private fun hasConsentFor(
    purposes: List<Int>,
    purposeConsent: String,
    hasVendorConsent: Boolean
): Boolean {
    // One missing purpose bit fails the whole check, and the vendor must also have consent.
    return purposes.all { p -> hasAttribute(purposeConsent, index = p) }
            && hasVendorConsent
}

private fun hasConsentOrLegitimateInterestFor(
    purposes: List<Int>, purposeConsent: String, purposeLI: String,
    hasVendorConsent: Boolean, hasVendorLI: Boolean
): Boolean {
    // Each purpose passes on either basis by itself, so different purposes may rely on different
    // bases.
    return purposes.all { p ->
        (hasAttribute(purposeLI, index = p) && hasVendorLI)
                || (hasAttribute(purposeConsent, index = p) && hasVendorConsent)
    }
}
