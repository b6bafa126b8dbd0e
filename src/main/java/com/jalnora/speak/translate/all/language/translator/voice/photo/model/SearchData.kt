package com.jalnora.speak.translate.all.language.translator.voice.photo.model

/**
 * Element of the search history list that TranslatorActivity keeps as JSON under "History";
 * nothing reads its contents.
 */
class SearchData
