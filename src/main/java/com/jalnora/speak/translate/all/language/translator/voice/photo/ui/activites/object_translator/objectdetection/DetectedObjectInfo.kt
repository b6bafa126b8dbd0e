package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.objectdetection

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * An object found in the camera image, as the crop of its bounding box.
 */
class DetectedObjectInfo(val bitmap: Bitmap) {

    /**
     * The crop as JPEG bytes, made on first use; null if it cannot be compressed.
     */
    val imageData: ByteArray? by lazy {
        // Quality 100 is the highest JPEG setting.
        val stream = ByteArrayOutputStream()
        // If compress returns false, this gives null rather than the partial bytes in the stream.
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) stream.toByteArray() else null
    }
}
