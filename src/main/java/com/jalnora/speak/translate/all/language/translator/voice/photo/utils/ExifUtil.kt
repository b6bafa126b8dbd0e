package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

object ExifUtil {

    /**
     * Turns a bitmap decoded from the file at path upright by the file's EXIF orientation. A null
     * bitmap, a file without orientation or an unreadable file gives the bitmap back unchanged.
     */
    @JvmStatic
    fun rotateBitmap(path: String, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        // An unreadable file counts as ORIENTATION_NORMAL, so the bitmap is returned as it is.
        val orientation = try {
            ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        // Flipped orientations are a rotation followed by a horizontal mirror.
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        // A 90 or -90 degree turn swaps the sides, so 4000x3000 becomes 3000x4000. With filter
        // true, the turned pixels are smoothed.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The source is no longer needed once a new bitmap holds the turned pixels.
        if (rotated != bitmap) {
            bitmap.recycle()
        }
        return rotated
    }
}
