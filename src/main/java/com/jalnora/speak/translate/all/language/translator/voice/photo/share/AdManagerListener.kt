package com.jalnora.speak.translate.all.language.translator.voice.photo.share

/**
 * Told how a shown interstitial ended: onComplete when it was dismissed, onError when it could
 * not be shown.
 */
interface AdManagerListener {
    fun onComplete()
    fun onError()
}
