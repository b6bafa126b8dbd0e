package com.jalnora.speak.translate.all.language.translator.voice.photo.share;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language chosen by the user in the default preferences and applies it to a
 * context's resources.
 */
public class LocaleHelper {
    /**
     * Renaming this key loses every user's saved language.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the saved app language, or the device language when none was saved, and returns the
     * context it was applied to.
     */
    public static Context onCreate(Context context) {
        // Without a saved choice this falls back to Locale.getDefault(), which updateResources has
        // already set to the last applied language.
        String lang = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
        return updateResources(context, lang);
    }

    /**
     * Saves the language code and applies it right away.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        // Only a language code is set, with no country part.
        Locale locale = new Locale(language);
        // Also changes the process default, so formatting and later Locale.getDefault() calls
        // follow the choice.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy, so the live configuration is only replaced through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left languages also flip the layout direction.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The resources of the same context were updated in place, so that context is returned.
        return context;
    }
}
