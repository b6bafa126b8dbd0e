/*
 * Checks two ad places against ad fill and premium state: the native ad in MainActivity's exit
 * dialog, and the app-open ad shown when the process returns to the foreground. Premium comes from
 * premiumFromKeys, which saves a key store through SharedManager and sets
 * MyApplication.PREMIUM_USER in FastSave. Every MainActivity built is kept in opened so reset can
 * pause, stop and destroy it. A foreground return is simulated by moving the ProcessLifecycleOwner
 * registry to CREATED and then to STARTED.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.StandInAdServer
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The exit dialog's native ad and the app-open ad: shown when served, never for premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumAdPlacesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = SharedManager(
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE), Gson(), app)
    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens left resumed keep refreshing the premium flag every second: close them all. */
    @After
    fun reset() {
        StandInAdServer.setFill(false)
        // runCatching keeps one failing teardown from stopping the rest from being closed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Moves the main looper's clock on by 300 ms, running whatever falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get().also { idle() }

    private fun exitDialogAd(): FrameLayout {
        openMain().onBackPressed()
        idle()
        // Each call opens a new MainActivity, so the three checks below read three separate
        // dialogs.
        return ShadowDialog.getLatestDialog().findViewById(R.id.adPlaceHolder)
    }

    private fun premiumFromKeys() {
        // The key store and the FastSave flag are both set, so the screens built after this see
        // the user as premium.
        store.keyStore = KeyStoreData().apply { addDuration(3600) }
        FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, true)
    }

    @Test
    fun exitDialogHoldsANativeAdOnlyWhenOneIsServed() {
        val unserved = exitDialogAd()
        assertEquals(View.GONE, unserved.visibility)
        assertEquals(0, unserved.childCount)

        StandInAdServer.setFill(true)
        val served = exitDialogAd()
        assertEquals(View.VISIBLE, served.visibility)
        assertEquals(1, served.childCount)

        premiumFromKeys()
        val premium = exitDialogAd()
        assertEquals(View.GONE, premium.visibility)
        assertEquals(0, premium.childCount)
    }

    @Test
    fun appOpenAdShowsOnReturnToTheForeground() {
        var shown = 0
        // As the splash screen's MyApplication.startOpenAds() makes it, told of each shown ad.
        AppOpenAds(app, object : AppOpenAds.AdEvent { override fun show() { shown++ } })
        idle()
        openMain()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Kept so the registry can be put back at the end for later tests.
        val before = process.currentState
        val returnToForeground = {
            process.currentState = Lifecycle.State.CREATED
            process.currentState = Lifecycle.State.STARTED
            idle()
        }
        // Anything shown while starting up is counted here, so later checks are relative to it.
        val atLaunch = shown
        returnToForeground() // no ad served: nothing shown, and a new load starts
        assertEquals(atLaunch, shown)

        StandInAdServer.setFill(true)
        // With fill on, the first return only loads an ad; the second return shows it, one more in
        // all.
        returnToForeground() // loads one for the next return
        returnToForeground()
        assertEquals(atLaunch + 1, shown)

        premiumFromKeys()
        // After premium is set, a return shows nothing even with fill still on.
        returnToForeground()
        assertEquals(atLaunch + 1, shown)
        // Restores the registry's earlier state when it was at least CREATED.
        if (before.isAtLeast(Lifecycle.State.CREATED)) process.currentState = before
    }
}
