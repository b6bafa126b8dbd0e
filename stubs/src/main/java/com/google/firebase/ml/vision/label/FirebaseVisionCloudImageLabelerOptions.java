// Stand-in for Firebase ML's cloud image labeler options: only the confidence threshold
// (default 0.5) below which labels are dropped.
package com.google.firebase.ml.vision.label;

import androidx.annotation.NonNull;

public final class FirebaseVisionCloudImageLabelerOptions {
    private final float confidenceThreshold;

    private FirebaseVisionCloudImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public static final class Builder {
        private float confidenceThreshold = 0.5f;

        public Builder() {
        }

        /** Labels whose confidence is below this value (0..1) are left out. */
        @NonNull
        public Builder setConfidenceThreshold(float confidenceThreshold) {
            if (Float.isNaN(confidenceThreshold) || confidenceThreshold < 0f || confidenceThreshold > 1f) {
                throw new IllegalArgumentException("Confidence threshold must be in [0, 1]: " + confidenceThreshold);
            }
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        @NonNull
        public FirebaseVisionCloudImageLabelerOptions build() {
            return new FirebaseVisionCloudImageLabelerOptions(confidenceThreshold);
        }
    }
}
