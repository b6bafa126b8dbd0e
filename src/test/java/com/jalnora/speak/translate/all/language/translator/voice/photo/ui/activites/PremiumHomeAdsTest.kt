/*
 * Robolectric tests of the home screen's ad-gated items, with StandInAdServer.setFill deciding
 * whether ad requests are filled. Every screen is opened through open(), which records its
 * controller so reset() can close it after the test. idle() advances the main looper's clock so
 * delayed work runs. launch() marks the network online, runs the splash screen for five simulated
 * seconds so its rewarded load can finish, and then drains the started-screen queue. Each
 * assertion reads, through started(), the screens launched since the last drain. adScreenCloses()
 * replays the pause and return that a full-screen ad causes, after which the gated screen is
 * expected to start.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.StandInAdServer
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.ObjectTranslatorActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The home screen's ad places: the rewarded unlock of the camera and object screens, interstitials. */
@RunWith(RobolectricTestRunner::class)
class PremiumHomeAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every controller built by open(), so reset() can close each one even when a test fails
     * midway.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens left resumed keep refreshing the premium flag every second: close them all. */
    @After
    fun reset() {
        // Turns filling off again, so the next test gets no ad unless it turns filling on itself.
        StandInAdServer.setFill(false)
        // runCatching keeps one controller that throws while closing from stopping the others from
        // closing.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * setup() takes the activity through create, start and resume; the intent defaults to null, as
     * for a screen opened directly.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null) =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup()

    /**
     * Moves the paused main looper forward by ms of simulated time and runs each task that falls
     * due, 200 ms by default.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Online, the splash screen loads the rewarded ad at launch. */
    private fun launch() {
        // Giving the active network the internet capability makes the app's connectivity check see
        // the device as online.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        open(SplashActivity::class.java)
        // Five simulated seconds let the splash screen's delayed steps and its rewarded load
        // complete.
        idle(5000)
        // Drains the screens the splash screen started, so later started() calls see only what the
        // test itself causes.
        started()
    }

    /**
     * Pops started intents until the queue is empty and returns their class names in start order;
     * an intent without a component gives null.
     */
    private fun started(): List<String?> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    /** A shown rewarded ad covers the screen; this is the host leaving and coming back. */
    private fun adScreenCloses(c: ActivityController<*>) {
        // restart() between stop and resume, as when the activity returns after another screen
        // covered it.
        c.pause().stop().restart().resume()
        idle()
    }

    private fun clickHomeItem(main: MainActivity, position: Int) {
        val recycler = main.findViewById<RecyclerView>(R.id.recycler)
        // Scrolls first and idles so the holder at this position is bound; !! fails the test if it
        // is not.
        recycler.scrollToPosition(position)
        idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.cardView).performClick()
    }

    @Test
    fun servedRewardOpensTheLockedScreens() {
        // Filling is on before launch(), so the splash screen's rewarded load gets an ad.
        StandInAdServer.setFill(true)
        launch()
        val main = open(MainActivity::class.java)
        idle()
        // Item 4 is the object screen; with a reward loaded, the click shows the ad, and the
        // screen starts only after the host comes back.
        clickHomeItem(main.get(), 4)
        adScreenCloses(main)
        assertEquals(listOf(ObjectTranslatorActivity::class.java.name), started())

        // Item 0 opens the translator screen without an ad.
        clickHomeItem(main.get(), 0)
        idle()
        val toTranslator = shadowOf(app).nextStartedActivity
        assertEquals(TranslatorActivity::class.java.name, toTranslator.component!!.className)
        val translator = open(TranslatorActivity::class.java, toTranslator)
        idle()
        started() // the notification permission request
        // The translator's camera button is gated in the same way, so NewCameraActivity starts
        // only after the ad screen closes.
        translator.get().findViewById<View>(R.id.btnCamera).performClick()
        adScreenCloses(translator)
        assertEquals(listOf(NewCameraActivity::class.java.name), started())
    }

    @Test
    fun noAdLeadsToThePremiumScreen() {
        // Filling stays off here, so launch() loads no reward.
        launch()
        val main = open(MainActivity::class.java)
        idle()
        // With no reward to show, item 1 leads to PremiumActivity once the host comes back.
        clickHomeItem(main.get(), 1)
        adScreenCloses(main)
        assertEquals(listOf(PremiumActivity::class.java.name), started())
    }

    @Test
    fun homeItemShowsALoadedInterstitialAndStillOpensItsScreen() {
        StandInAdServer.setFill(true)
        // No launch() here, so no rewarded ad is loaded; only the interstitial path is exercised.
        val main = open(MainActivity::class.java)
        idle()
        // The application holds the interstitial; !! fails the test if no instance has been set.
        val ads = MyApplication.instance!!
        // Nothing loaded yet: the chat opens at once and an interstitial starts loading.
        clickHomeItem(main.get(), 3)
        idle()
        assertEquals(listOf(ChatActivity::class.java.name), started())
        assertNotNull(ads.adManagerInterstitialAd)
        // The loaded ad is shown, and once it has closed the chat opens.
        clickHomeItem(main.get(), 3)
        // Showing the ad uses up the stored reference and leaves the field null.
        assertNull(ads.adManagerInterstitialAd)
        assertEquals(listOf(ChatActivity::class.java.name), started())
    }
}
