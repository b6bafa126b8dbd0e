/*
 * Robolectric checks that premium stays off when no billing service can be bound. Neither the
 * purchase screen's buy button nor MainActivity's restore query sets the stored PREMIUM_USER flag.
 * idle() runs 300 ms of main-looper time so connection attempts and their callbacks settle. Each
 * test destroys its own controller at the end.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.appizona.yehiahd.fastsave.FastSave
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The older purchase screen and BaseActivity's restore query, with no Play Store to bind. */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseScreenTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Reads the flag with false as the default, so a key that was never written counts as not
     * premium.
     */
    private fun premiumFlag() = FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)

    @Test
    fun buyButtonFindsNoStoreAndLeavesTheUserUnpaid() {
        val controller = Robolectric.buildActivity(PremiumActivity::class.java).setup()
        val purchase = controller.get()
        idle()
        // The price label is read straight after setup, before any click.
        assertEquals("For 3.99 forever", purchase.findViewById<TextView>(R.id.pricePremium).text.toString())
        purchase.findViewById<View>(R.id.buyPremium).performClick()
        idle()
        // A failed purchase keeps the screen open.
        assertFalse(purchase.isFinishing)
        assertFalse(premiumFlag())
        controller.pause().stop().destroy()
    }

    @Test
    fun restoreQueryFindsNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // !! fails the test if MainActivity created no billing client; isReady false shows its
        // connection never came up.
        assertFalse(controller.get().billingClient!!.isReady)
        assertFalse(premiumFlag())
        controller.pause().stop().destroy()
    }
}
