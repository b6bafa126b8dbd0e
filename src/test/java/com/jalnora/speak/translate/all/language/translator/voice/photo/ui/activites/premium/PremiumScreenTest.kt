package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.StandInAdServer
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.OnBoardingActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.timeInSeconds
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Compose premium screen: balance and countdown, earning a key, the exchange and back. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
    private val store = SharedManager(prefs, Gson(), app)

    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens left resumed keep refreshing the premium flag every second: close them all. */
    @After
    fun reset() {
        // The fill setting would otherwise carry over into the next test.
        StandInAdServer.setFill(false)
        // A screen that already finished may throw on the way down; runCatching lets the rest
        // still close.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun premiumFlag() = FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search of the view tree for the Compose root; the !! below fails if the
        // screen has none.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)
            ?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        walk(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        return out
    }

    /**
     * Text and content description are joined with ", ", and click() splits on that to match a
     * whole part.
     */
    private fun label(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    private fun texts(activity: Activity) = nodes(activity).joinToString("|") { label(it) }

    /** The state the screen draws (its balance and time left). */
    private fun shownState(activity: Activity) =
        ViewModelProvider(activity as ComponentActivity)[PremiumViewModel::class.java].state

    private fun <T> waitFor(find: () -> T?): T {
        // Real time only (30 x 100 ms), because the value changes off the main thread.
        repeat(30) { find()?.let { return it }; Thread.sleep(100) }
        throw AssertionError("not within 3 s")
    }

    private fun click(activity: Activity, text: String) {
        // Takes the first node that has the text and can be clicked.
        nodes(activity).first { text in label(it).split(", ") && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Opens the premium screen from the main screen's no-ads button, as the app does. */
    private fun openFromMain(): Activity {
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.noAdsLayout).performClick()
        val premium = open(PremiumActivity::class.java, shadowOf(main).nextStartedActivity)
        idle()
        return premium
    }

    @Test
    fun showsTheKeyBalanceAndTheTimeLeftCountingDown() {
        store.keyStore = KeyStoreData(7).apply { addDuration(2 * 3600) }
        val premium = openFromMain()
        // The balance node reads "= 7".
        assertTrue(texts(premium), texts(premium).contains("|= 7|"))
        // The time left is refreshed off the main thread every 100 ms.
        val shown = shownState(premium).timeLeft
        // Two hours less a few seconds shows as "01:59:...", which starts with "01:5".
        val first = waitFor { shown.value.takeIf { it.startsWith("01:5") } }
        // With the same "hh:mm:ss" width, comparing strings orders them by time.
        waitFor { shown.value.takeIf { it < first } }
        assertTrue(texts(premium).contains("Premium ends in "))
    }

    @Test
    fun aWatchedRewardAddsOneKeyAndNoAdAddsNone() {
        store.keyStore = KeyStoreData(2)
        StandInAdServer.setFill(true)
        val premium = openFromMain()
        click(premium, app.getString(R.string.free_str))
        assertEquals(3, store.keyStore.key)
        // Both the stored keys and the keys the screen shows must change.
        assertEquals(3, shownState(premium).getKeyStore().key)

        StandInAdServer.setFill(false)
        val unserved = openFromMain()
        click(unserved, app.getString(R.string.free_str))
        assertEquals(app.getString(R.string.try_again_in_1_minute), ShadowToast.getTextOfLatestToast())
        // With no ad served, a toast appears and the balance stays at 3.
        assertEquals(3, store.keyStore.key)
    }

    @Test
    fun fiveKeysBuyOneDayAndFewerBuyNothing() {
        store.keyStore = KeyStoreData(4)
        val poor = openFromMain()
        click(poor, app.getString(R.string.exchange_btn))
        assertEquals(app.getString(R.string.not_enough_keys), ShadowToast.getTextOfLatestToast())
        assertEquals(4, store.keyStore.key)
        assertFalse(premiumFlag())

        store.keyStore = KeyStoreData(6)
        val premium = openFromMain()
        click(premium, app.getString(R.string.exchange_btn))
        assertEquals(app.getString(R.string.success_prem), ShadowToast.getTextOfLatestToast())
        // 6 - 5 = 1 key left, and 86400 s is one day; 10 s of slack covers the test's run time.
        assertEquals(1, store.keyStore.key)
        assertTrue(store.keyStore.getTimeLeft() in 86390..86400)
        assertTrue(premiumFlag())
        assertEquals(1, shownState(premium).getKeyStore().key)

        // The next screen reads premium from the stored keys and shows no ad badge.
        val main = open(MainActivity::class.java)
        idle()
        assertTrue(premiumFlag())
        // Position 1 is the camera cell, and a premium user sees its ad badge invisible.
        val cameraCell = main.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(1)!!
        assertEquals(View.INVISIBLE, cameraCell.itemView.findViewById<View>(R.id.homeAd).visibility)
    }

    @Test
    fun premiumEndsOnTheNextScreenOnceTheDayHasPassed() {
        // A one-day pass that ended one second ago.
        val dayAgo = Calendar.getInstance().timeInSeconds() - 86401
        // commit() writes at once, so the screen opened next reads this store.
        prefs.edit().putString(MyApplication.KEY_STORE, """{"key":0,"updatedAt":$dayAgo,"duration":86400}""").commit()
        FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, true) // as the exchange left it
        open(MainActivity::class.java)
        idle()
        assertFalse(premiumFlag())
    }

    @Test
    fun backGoesToMainFromOnboardingElseBackWhereTheUserWas() {
        // Every fourth launch of onboarding leads a non-premium user to the premium screen.
        app.getSharedPreferences("Prayer_pref1", 0).edit().putInt("startAppKey", 3).commit()
        val onboarding = open(OnBoardingActivity::class.java)
        onboarding.findViewById<View>(R.id.btn_cont).performClick()
        val fromOnboarding = open(PremiumActivity::class.java, shadowOf(onboarding).nextStartedActivity)
        idle()
        click(fromOnboarding, app.getString(R.string.content_previous))
        assertTrue(fromOnboarding.isFinishing)
        // Back from onboarding starts the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val fromMain = openFromMain()
        click(fromMain, app.getString(R.string.content_previous))
        assertTrue(fromMain.isFinishing)
        // Back from main only finishes, so no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
