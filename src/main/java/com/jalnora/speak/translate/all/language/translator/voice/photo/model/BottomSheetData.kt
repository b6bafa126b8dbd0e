package com.jalnora.speak.translate.all.language.translator.voice.photo.model

import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel

/**
 * One row of the object translator's result sheet: the label with its text in the first and the
 * second language. Rows built here are never ad rows.
 */
class BottomSheetData(
    val items: FirebaseVisionImageLabel,
    val fromText: String,
    val toText: String
) {
    private val isAd = false

    /**
     * Always returns false, because isAd is a private constant.
     */
    fun getIsAd(): Boolean {
        return isAd
    }
}
