package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws the box of the object found in the camera image over the preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var box: Rect? = null
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * 8 dp converted to pixels.
     */
    private val cornerRadius = 8 * resources.displayMetrics.density

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    /**
     * The box is in the coordinates of an upright image of the given size; null clears it. Call
     * on the main thread.
     */
    fun showBox(box: Rect?, imageWidth: Int, imageHeight: Int) {
        this.box = box
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val box = box ?: return
        // Nothing is drawn until an image size is known, which also avoids dividing by zero.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        // The preview fills the view and crops the overflow, so the larger scale is the one shown.
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        // In that example offsetX is (1080 - 1440) / 2 = -180, so box.left 100 is drawn at 120.
        val offsetX = (width - imageWidth * scale) / 2
        val offsetY = (height - imageHeight * scale) / 2
        val rect = RectF(
            box.left * scale + offsetX,
            box.top * scale + offsetY,
            box.right * scale + offsetX,
            box.bottom * scale + offsetY
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, boxPaint)
    }
}
