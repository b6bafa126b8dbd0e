package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication

/**
 * Keeps the key store in the given preferences as JSON under MyApplication.KEY_STORE.
 */
class SharedManager(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val context: Context
) {
    /**
     * Each read returns a fresh copy; a change is kept only once it is assigned back. A new
     * KeyStoreData is returned while nothing has been stored.
     */
    var keyStore: KeyStoreData
        get() {
            val json = sharedPreferences.getString(MyApplication.KEY_STORE, null)
                ?: return KeyStoreData()
            // Gson gives null for empty JSON, which also falls back to a new KeyStoreData.
            return gson.fromJson(json, KeyStoreData::class.java) ?: KeyStoreData()
        }
        set(value) {
            // apply writes to disk in the background, but a read straight after already sees the
            // new value.
            sharedPreferences.edit().putString(MyApplication.KEY_STORE, gson.toJson(value)).apply()
        }
}
