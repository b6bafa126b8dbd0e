/*
 * Traces the stored click counter through MyApplication.checkAndShowAd. Each call counts one
 * click, and the answers fit this rule: true when asking is allowed and the new count is a
 * multiple of the step, which is 2 unless given. A premium user or a viewed rewarded ad makes it
 * answer false without counting.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.share

import com.appizona.yehiahd.fastsave.FastSave
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MyApplication's click counter behind its interstitial requests. */
@RunWith(RobolectricTestRunner::class)
class PremiumAdRulesTest {
    private val app = MyApplication.instance!!

    private fun count() = FastSave.getInstance().getInt(MyApplication.CLICK_BUTTON_COUNT, 0)

    @Test
    fun checkAndShowAdCountsEveryClickAndAsksOnItsTurn() {
        assertEquals(1, count()) // each launch starts at 1
        // The count becomes 2, a multiple of the default step 2.
        assertTrue(app.checkAndShowAd(null))
        assertEquals(listOf(false, true), List(2) { app.checkAndShowAd(null, true) }) // 3, 4
        assertFalse(app.checkAndShowAd(null, false)) // 5: counted, never asks
        // With step 3, the counts 6 to 9 give true only at 6 and 9.
        assertEquals(listOf(true, false, false, true), List(4) { app.checkAndShowAd(null, true, 3) })
        assertEquals(9, count())
    }

    @Test
    fun premiumOrAWatchedRewardStopsCountingAndAsking() {
        FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, true)
        assertFalse(app.checkAndShowAd(null))
        assertFalse(app.checkAndShowAd(null, true, 1))
        FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, false)
        app.isRewardedAdViewed = true
        assertFalse(app.checkAndShowAd(null, true))
        assertFalse(app.checkAndShowAd(null, true, 1))
        assertEquals(1, count())
    }
}
