@file:JvmName("ConsentHelperKt")

package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.app.Activity
import androidx.preference.PreferenceManager

/**
 * The value is 1 when GDPR applies; a missing key reads as 0 and counts as not applying.
 */
fun Activity.isGDPR(): Boolean {
    return PreferenceManager.getDefaultSharedPreferences(this)
        .getInt("IABTCF_gdprApplies", 0) == 1
}

/**
 * Requires consent for purpose 1 plus, for purposes 2, 7, 9 and 10, either consent or legitimate
 * interest, each paired with the matching vendor signal at position 755.
 */
fun Activity.canShowAds(): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)

    val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
    val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
    val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
    val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

    // Missing strings become empty, which makes every position read as absent.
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
 * Same as canShowAds but also requires consent for purposes 3 and 4.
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
    // Positions past the end of the string count as not granted; for example, a 10-character
    // string never satisfies index 755.
    return input.length >= index && (input[index - 1] == '1')
}

private fun hasConsentFor(
    purposes: List<Int>,
    purposeConsent: String,
    hasVendorConsent: Boolean
): Boolean {
    return purposes.all { p -> hasAttribute(purposeConsent, index = p) }
            && hasVendorConsent
}

/**
 * Each purpose must be covered by its own legitimate interest or its own consent, each paired with
 * the matching vendor flag.
 */
private fun hasConsentOrLegitimateInterestFor(
    purposes: List<Int>, purposeConsent: String, purposeLI: String,
    hasVendorConsent: Boolean, hasVendorLI: Boolean
): Boolean {
    return purposes.all { p ->
        (hasAttribute(purposeLI, index = p) && hasVendorLI)
                || (hasAttribute(purposeConsent, index = p) && hasVendorConsent)
    }
}
