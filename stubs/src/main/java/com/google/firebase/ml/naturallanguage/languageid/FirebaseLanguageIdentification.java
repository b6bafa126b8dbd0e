// Stand-in for Firebase ML's language identification: real, handed on to the optimaize language
// detector (com.optimaize.languagedetector 0.6) with its built-in profiles, built once, lazily, on a
// background thread. Answers the detected language's code (e.g. "en", "es", "zh-CN"), or "und"
// when no language reaches a probability of 0.5. Listeners are delivered on the main thread.
package com.google.firebase.ml.naturallanguage.languageid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseLanguageIdentification {
    private static final String UNDETERMINED_LANGUAGE_TAG = "und";
    private static final double MIN_CONFIDENCE = 0.5;

    /** The one instance handed out by FirebaseNaturalLanguage. */
    public static final FirebaseLanguageIdentification INSTANCE = new FirebaseLanguageIdentification();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fml-language-id");
        t.setDaemon(true);
        return t;
    });

    private LanguageDetector detector;
    private TextObjectFactory textFactory;

    private FirebaseLanguageIdentification() {
    }

    /** Identifies the text's language; "und" when it cannot be determined. */
    @NonNull
    public Task<String> identifyLanguage(@Nullable String text) {
        final String input = text == null ? "" : text;
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(identify(input));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private synchronized String identify(String text) throws IOException {
        if (text.trim().isEmpty()) return UNDETERMINED_LANGUAGE_TAG;
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .minimalConfidence(MIN_CONFIDENCE)
                    .build();
            textFactory = CommonTextObjectFactories.forDetectingOnLargeText();
        }
        Optional<LdLocale> locale = detector.detect(textFactory.forText(text));
        return locale.isPresent() ? locale.get().toString() : UNDETERMINED_LANGUAGE_TAG;
    }
}
