/*
 * Tells Gson the generic type ArrayList of SearchData, which a plain class literal loses to
 * erasure.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import com.google.gson.reflect.TypeToken
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.SearchData
import java.util.ArrayList

class TranslatorSearchListToken : TypeToken<ArrayList<SearchData>>()
