/*
 * Checks that a language chosen with LocaleHelper.setLocale is kept. It then checks that
 * LocaleHelper.onCreate applies that language again to the resources configuration and the default
 * Locale after both were set back to English, as on a fresh start.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Configuration;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void theSavedLanguageIsAppliedAgainOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        LocaleHelper.onCreate(app);
        assertEquals("en", language(app));

        LocaleHelper.setLocale(app, "de");
        assertEquals("de", language(app));
        // Both the default Locale and the configuration are reset, so the later check can only
        // pass if onCreate reads back the saved choice.
        Locale.setDefault(Locale.ENGLISH);
        Configuration english = new Configuration(app.getResources().getConfiguration());
        english.setLocale(Locale.ENGLISH);
        app.getResources().updateConfiguration(english, null);
        assertEquals("en", language(app));

        LocaleHelper.onCreate(app);
        assertEquals("de", language(app));
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    private static String language(Application app) {
        return app.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
