package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import java.util.LinkedList

/**
 * Finds the object in a camera frame with ML Kit, then names it with the cloud image labeler. A
 * frame is closed only when its work is done, so the camera waits with the next one meanwhile.
 */
class ObjectDetectorProcessor(
    options: ObjectDetectorOptions,
    labelerOptions: FirebaseVisionCloudImageLabelerOptions
) : IObjectImageProcessor {

    /**
     * Receives the labels of the detected object as a LinkedList<FirebaseVisionImageLabel>, on
     * the main thread.
     */
    interface CloudBackListener {
        fun invoke(o: Any?)
    }

    private val detector = ObjectDetection.getClient(options)
    private val labeler = FirebaseVision.getInstance().getCloudImageLabeler(labelerOptions)

    override fun processImageProxy(
        image: ImageProxy,
        graphicOverlay: GraphicOverlay,
        listener: CloudBackListener
    ) {
        // Detection runs on the upright frame, so its boxes match the overlay's image size.
        val frame = image.toBitmap()
        val matrix = Matrix()
        // rotationDegrees turns the frame upright; at 90, a 640x480 frame becomes 480x640.
        matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
        val bitmap = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
        // Rotation 0, since the bitmap is already upright.
        detector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { objects ->
                val found = objects.firstOrNull()?.boundingBox
                graphicOverlay.setBox(found)
                // A copy, so intersect below does not change the box the overlay holds.
                val box = Rect(found ?: Rect())
                // A box reaching past the frame is cut to it; one wholly outside has nothing to label.
                if (found == null || !box.intersect(0, 0, bitmap.width, bitmap.height)) {
                    image.close()
                    return@addOnSuccessListener
                }
                // After a true intersect, the box lies inside the bitmap with width and height of
                // at least 1.
                val crop = Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height())
                // The frame stays open until labelling completes, whether it succeeds or fails. A
                // failure does not reach the listener.
                labeler.processImage(FirebaseVisionImage.fromBitmap(crop))
                    .addOnSuccessListener { labels -> listener.invoke(LinkedList(labels)) }
                    .addOnCompleteListener { image.close() }
            }
            .addOnFailureListener { image.close() }
    }

    override fun stop() {
        detector.close()
    }
}
