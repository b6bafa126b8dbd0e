// Stand-in for Firebase ML's input image: a holder for the Bitmap the recognizers and labelers read.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseVisionImage {
    @Nullable
    private final Bitmap bitmap;

    private FirebaseVisionImage(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Wraps the bitmap; a null bitmap is accepted here and makes processImage's Task fail. */
    @NonNull
    public static FirebaseVisionImage fromBitmap(@Nullable Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    /** The wrapped bitmap, read by the recognizer and labeler stand-ins. */
    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }
}
