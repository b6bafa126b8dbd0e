package com.jalnora.speak.translate.all.language.translator.voice.photo.model

/**
 * One label translated into the first (fromText) and the second (toText) chosen language.
 */
class LanguageData(val fromText: String, val toText: String)
