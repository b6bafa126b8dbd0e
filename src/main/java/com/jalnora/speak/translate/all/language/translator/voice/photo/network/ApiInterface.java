package com.jalnora.speak.translate.all.language.translator.voice.photo.network;

/**
 * Retrofit service for the translation server; it declares no calls yet.
 */
public interface ApiInterface {
}
