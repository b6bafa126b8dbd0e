// Stand-in for Firebase ML's image label: a label text and its confidence in [0, 1].
package com.google.firebase.ml.vision.label;

import androidx.annotation.NonNull;

public final class FirebaseVisionImageLabel {
    @NonNull
    private final String text;
    private final float confidence;

    FirebaseVisionImageLabel(@NonNull String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    @NonNull
    @Override
    public String toString() {
        return text + " (" + confidence + ")";
    }
}
