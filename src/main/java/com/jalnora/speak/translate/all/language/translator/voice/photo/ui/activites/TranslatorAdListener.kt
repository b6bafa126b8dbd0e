/*
 * Gives Google Mobile Ads a listener that overrides no callbacks.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import com.google.android.gms.ads.AdListener

class TranslatorAdListener : AdListener()
