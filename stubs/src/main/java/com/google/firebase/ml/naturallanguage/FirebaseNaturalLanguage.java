// Stand-in for Firebase ML's natural-language entry point: hands out language identification,
// which is done locally by the optimaize language detector.
package com.google.firebase.ml.naturallanguage;

import androidx.annotation.NonNull;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

public final class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage INSTANCE = new FirebaseNaturalLanguage();

    private FirebaseNaturalLanguage() {
    }

    @NonNull
    public static FirebaseNaturalLanguage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public FirebaseLanguageIdentification getLanguageIdentification() {
        return FirebaseLanguageIdentification.INSTANCE;
    }
}
