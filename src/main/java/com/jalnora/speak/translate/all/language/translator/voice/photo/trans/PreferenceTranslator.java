package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The translator screen's own settings, kept in the "translator" preferences.
 */
public class PreferenceTranslator {
    private static final String LANG_INDEX = "lang_index";
    private static final String DIRECT_TRANSLATION = "direct_translation";
    private static PreferenceTranslator instance;

    private final SharedPreferences preferences;

    /**
     * Uses the application context, so the singleton holds no activity.
     */
    private PreferenceTranslator(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("translator", Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call.
     */
    public static synchronized PreferenceTranslator getInstance(Context context) {
        if (instance == null) instance = new PreferenceTranslator(context);
        return instance;
    }

    /**
     * Which side of the language pair the input is in: 0 the first language, 1 the second.
     */
    public int getLangIndex() {
        return preferences.getInt(LANG_INDEX, 0);
    }

    public void setLangIndex(int langIndex) {
        // apply() writes to disk in the background, but getLangIndex sees the new value at once.
        preferences.edit().putInt(LANG_INDEX, langIndex).apply();
    }

    /**
     * Whether the Enter key translates the input right away; on unless turned off.
     */
    public boolean isDirectTranslation() {
        return preferences.getBoolean(DIRECT_TRANSLATION, true);
    }
}
