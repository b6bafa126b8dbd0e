/*
 * Checks OldObjectTranslatorActivity with the camera helpers of ObjectTranslatorActivityTest:
 * backCamera() runs before each build, waitFor polls a condition, and cameraOpen reports the
 * camera state. One test builds the activity fully, waits for the camera, and swaps the languages
 * with one click. The other runs the inner TranslatorExecution on one label, "dog", from en to es
 * and collects what it publishes. After each test the process camera provider is shut down, and
 * the test waits for that shutdown so no bound camera carries into the next test.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.appizona.yehiahd.fastsave.FastSave;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.ObjectTranslatorActivityTest;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.search.SearchEngineTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The older object translator: declared, and opens with its preview, language bar and analyzer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldObjectTranslatorActivityTest {

    @After
    public void tearDown() throws Exception {
        // The first get() waits for the provider, the second for the shutdown to end.
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get();
    }

    @Test
    public void opensWithCameraAndLanguageBar() throws Exception {
        // The pair en and es is saved before the build; one click on changeLanguage must show the
        // two swapped, Spanish first.
        FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(), "en");
        FastSave.getInstance().saveString(MyApplication.Companion.getSEC_LANG_CODE(), "es");
        ObjectTranslatorActivityTest.backCamera();
        OldObjectTranslatorActivity a = Robolectric.buildActivity(OldObjectTranslatorActivity.class).setup().get();
        ObjectTranslatorActivityTest.waitFor(ObjectTranslatorActivityTest::cameraOpen);
        assertTrue("camera opened for preview and analysis", ObjectTranslatorActivityTest.cameraOpen());
        a.findViewById(R.id.changeLanguage).performClick();
        assertEquals("Spanish", ((TextView) a.findViewById(R.id.firstLangText)).getText().toString());
        assertEquals("English", ((TextView) a.findViewById(R.id.secondLangText)).getText().toString());
    }

    @Test
    public void aSingleMatchIsTranslatedFromEnglish() throws Exception {
        ObjectTranslatorActivityTest.backCamera();
        // Only get(), not setup(): the activity runs no lifecycle calls and serves just as the
        // outer instance for the inner task class.
        OldObjectTranslatorActivity a = Robolectric.buildActivity(OldObjectTranslatorActivity.class).get();
        // The list must stay readable while values are added, because waitFor polls it as the task
        // runs.
        List<String> published = new CopyOnWriteArrayList<>();
        a.new TranslatorExecution(new LinkedList<>(List.of(SearchEngineTest.label("dog"))), "en", "es") {
            @Override
            public void onProgressUpdate(String... progress) {
                published.addAll(List.of(progress));
            }
        }.execute();
        ObjectTranslatorActivityTest.waitFor(() -> !published.isEmpty());
        // Exactly one value must be published, the Spanish word for the single English label.
        assertEquals(List.of("Perro"), published);
    }
}
