/*
 * Koin module with one shared GlobalEvents and one AppOpenAds built with the Android application.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui

import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.AppOpenAds
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val mainModule = module {
    single { GlobalEvents() }
    // Resolves to that same GlobalEvents instance rather than creating a second one.
    single<AppOpenAds.AdEvent> { get<GlobalEvents>() }

    single {
        AppOpenAds(androidApplication(), get())
    }
}
