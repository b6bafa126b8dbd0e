package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.view.PreviewView

/**
 * Holds the camera preview. The PreviewView is added first, so the overlay children declared in
 * the layout are drawn above it.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Public so that the activity can hand its surface provider to CameraX.
     */
    val previewView = PreviewView(context)

    init {
        // Added in init, before the layout's children, so it sits at index 0 beneath them.
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
