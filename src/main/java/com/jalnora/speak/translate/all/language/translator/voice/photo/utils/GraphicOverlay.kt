package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws the detected object's box over the camera preview. Boxes come in the analysed image's
 * coordinates and are scaled the way the preview fills the view (centre crop).
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * These fields are written from the camera thread and read in onDraw on the main thread;
     * volatile makes each write visible there.
     */
    @Volatile
    private var imageWidth = 0

    @Volatile
    private var imageHeight = 0

    @Volatile
    private var isImageFlipped = false

    @Volatile
    private var box: Rect? = null

    private val boxPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    /**
     * The size of the analysed image, already swapped for a 90 or 270 degree rotation; flipped is
     * true for a mirrored (front camera) image. May be called from the camera thread.
     */
    fun setImageSourceInfo(width: Int, height: Int, flipped: Boolean) {
        imageWidth = width
        imageHeight = height
        isImageFlipped = flipped
        postInvalidate()
    }

    /**
     * Shows the box, or clears it for null.
     */
    fun setBox(box: Rect?) {
        this.box = box
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val box = box ?: return
        // Nothing is drawn until the image size is known, which also keeps the divisions below off
        // zero.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        // The larger ratio fills the view and crops the overflow. A 480x640 image in a 1080x1920
        // view gives scale 3, so 1440x1920 with offsetX -180.
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val offsetX = (width - imageWidth * scale) / 2
        val offsetY = (height - imageHeight * scale) / 2
        var left = box.left * scale + offsetX
        var right = box.right * scale + offsetX
        // Mirroring swaps the two sides, so minOf and maxOf below put them back in order.
        if (isImageFlipped) {
            left = width - left
            right = width - right
        }
        canvas.drawRect(
            RectF(minOf(left, right), box.top * scale + offsetY, maxOf(left, right), box.bottom * scale + offsetY),
            boxPaint
        )
    }
}
