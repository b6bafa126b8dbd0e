/*
 * Holds one image resource integer in the read-only property image.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base

class PremImage(val image: Int) {
}
