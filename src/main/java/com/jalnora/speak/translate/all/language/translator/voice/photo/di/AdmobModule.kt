/*
 * Dagger module that supplies a single AdmobManager, built from the injected Context and
 * SharedManager, so every injection point in the component shares one instance.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.di

import android.content.Context

import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.AdmobManager
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AdmobModule {
    @Singleton
    @Provides
    fun provideAdmobManager(context: Context, sharedManager: SharedManager):
            AdmobManager {
        return AdmobManager(context, sharedManager)
    }
}
