package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Dims the camera screen behind the result sheet, the more the higher the sheet is.
 */
class BottomSheetScrimView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val scrimPaint = Paint().apply { color = Color.BLACK }

    /**
     * slideOffset is the bottom sheet's: -1 hidden, 0 collapsed, 1 expanded.
     */
    fun updateWithSlideOffset(slideOffset: Float) {
        // Maps the offset range -1..1 onto 0..1: hidden gives 0, collapsed 0.5, expanded 1.
        val fraction = ((slideOffset + 1) / 2).coerceIn(0f, 1f)
        // Collapsed gives alpha 80 and expanded 160, out of 255.
        scrimPaint.alpha = (MAX_ALPHA * fraction).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(scrimPaint)
    }

    companion object {
        private const val MAX_ALPHA = 160
    }
}
