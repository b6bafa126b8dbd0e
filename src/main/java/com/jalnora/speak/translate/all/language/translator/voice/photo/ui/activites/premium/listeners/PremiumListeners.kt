/*
 * A callback contract for two actions: earnFreeKey and exchangeKeyToPremium.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.listeners

interface PremiumListeners {

    fun earnFreeKey()
    fun exchangeKeyToPremium()
}
