/*
 * Plain holder that pairs a language's display name with its code; both start empty and are read
 * or written through explicit getter and setter methods.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.model

class LangData {
    var mLang: String = ""
    var mLangCode: String = ""

    constructor()

    fun getmLang(): String {
        return mLang
    }

    fun setmLang(str: String) {
        mLang = str
    }

    fun getmLangCode(): String {
        return mLangCode
    }

    fun setmLangCode(str: String) {
        mLangCode = str
    }
}
