// Stand-in for Firebase ML's document text result: the recognized text of one image.
package com.google.firebase.ml.vision.document;

import androidx.annotation.NonNull;

public final class FirebaseVisionDocumentText {
    @NonNull
    private final String text;

    FirebaseVisionDocumentText(@NonNull String text) {
        this.text = text;
    }

    /** All recognized text, lines separated by "\n"; empty when nothing was recognized. */
    @NonNull
    public String getText() {
        return text;
    }
}
