/*
 * Requires each implementing type to expose a non-null Bitmap through its bitmap property.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils

import android.graphics.Bitmap

interface InputInfo {
    val bitmap: Bitmap
}
