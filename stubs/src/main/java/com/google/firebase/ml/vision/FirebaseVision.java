// Stand-in for Firebase ML's vision entry point: hands out the cloud document text recognizer
// (OCR through the local `tesseract` program) and the cloud image labeler (colour-share labels).
package com.google.firebase.ml.vision;

import androidx.annotation.NonNull;

import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;

public final class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    @NonNull
    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    @NonNull
    public FirebaseVisionDocumentTextRecognizer getCloudDocumentTextRecognizer() {
        return new FirebaseVisionDocumentTextRecognizer();
    }

    /** Labeler with the default options (confidence threshold 0.5). */
    @NonNull
    public FirebaseVisionImageLabeler getCloudImageLabeler() {
        return new FirebaseVisionImageLabeler(new FirebaseVisionCloudImageLabelerOptions.Builder().build());
    }

    @NonNull
    public FirebaseVisionImageLabeler getCloudImageLabeler(@NonNull FirebaseVisionCloudImageLabelerOptions options) {
        return new FirebaseVisionImageLabeler(options);
    }
}
