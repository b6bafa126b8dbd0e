package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import androidx.camera.core.ImageProxy

/**
 * Takes camera frames for object detection; the processor closes each frame it is given.
 */
interface IObjectImageProcessor {
    /**
     * Each image must be closed, or the camera delivers no further frames.
     */
    fun processImageProxy(
        image: ImageProxy,
        graphicOverlay: GraphicOverlay,
        listener: ObjectDetectorProcessor.CloudBackListener
    )

    fun stop()
}
