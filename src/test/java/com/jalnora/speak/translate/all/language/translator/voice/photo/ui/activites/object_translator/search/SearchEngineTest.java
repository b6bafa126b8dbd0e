package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BottomSheetData;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The labels' translation: "|"-joined chunks of about 250-300 characters, paired back to labels. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    @Test
    public void labelsPastOneChunkAreEachPairedWithTheirOwnTranslations() throws Exception {
        List<FirebaseVisionImageLabel> labels = new ArrayList<>();
        for (int i = 0; i < 40; i++) labels.add(label("label number " + i)); // 629 characters: three chunks
        // English to English makes each translation equal to its label, so any shift in the
        // pairing shows.
        List<BottomSheetData> rows = run(labels, "en", "en");
        assertEquals(40, rows.size());
        for (int i = 0; i < 40; i++) {
            // Each row keeps the very label object it came from.
            assertEquals(labels.get(i), rows.get(i).getItems());
            assertEquals("label number " + i, rows.get(i).getFromText());
            assertEquals("label number " + i, rows.get(i).getToText());
        }
    }

    @Test
    public void aLanguageTheServerCannotTranslateToGivesNoRows() throws Exception {
        // "xx" is no language; the callback still runs, with an empty list.
        assertEquals(0, run(List.of(label("red")), "en", "xx").size());
    }

    private static List<BottomSheetData> run(List<FirebaseVisionImageLabel> labels, String first, String second)
            throws InterruptedException {
        List<List<BottomSheetData>> out = new ArrayList<>();
        new SearchEngine.TranslatorExecution(labels, first, second, rows -> {
            out.add(rows);
            return Unit.INSTANCE;
        }).execute();
        // Polls up to 100 times, advancing the looper 100 ms and sleeping 20 ms each time.
        for (int i = 0; i < 100 && out.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("no result", out.isEmpty() ? null : out.get(0));
        return out.get(0);
    }

    public static FirebaseVisionImageLabel label(String text) throws Exception {
        // The constructor is not public, so reflection builds labels with text and a confidence of
        // 0.9.
        Constructor<FirebaseVisionImageLabel> c =
                FirebaseVisionImageLabel.class.getDeclaredConstructor(String.class, float.class);
        c.setAccessible(true);
        return c.newInstance(text, 0.9f);
    }
}
