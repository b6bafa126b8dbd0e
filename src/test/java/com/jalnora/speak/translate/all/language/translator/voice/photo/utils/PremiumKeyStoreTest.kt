package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Premium time charging and expiry of the key store, read from the JSON the app stores. */
class PremiumKeyStoreTest {
    private fun stored(secondsAgo: Long, duration: Long): KeyStoreData {
        val now = Calendar.getInstance().timeInSeconds()
        // updatedAt is in seconds; the store is built from the same JSON the app saves.
        return Gson().fromJson("""{"key":5,"updatedAt":${now - secondsAgo},"duration":$duration}""",
            KeyStoreData::class.java)
    }

    private fun assertAbout(expected: Long, actual: Long) =
        assertTrue("$actual is not about $expected", actual in expected - 2..expected)

    @Test
    fun elapsedTimeIsChargedBeforeTimeIsAdded() {
        val running = stored(secondsAgo = 50, duration = 100)
        assertAbout(50, running.getTimeLeft())
        assertTrue(running.isPremiumValid())
        // Checking validity must not charge the elapsed time a second time.
        assertAbout(50, running.getTimeLeft())
        running.addDuration(86400)
        // 50 s left + 86400 = 86450.
        assertAbout(86450, running.getTimeLeft())

        // An ended pass adds from now: the gap already passed is not covered.
        val ended = stored(secondsAgo = 86400 + 600, duration = 86400)
        ended.addDuration(100)
        assertAbout(100, ended.getTimeLeft())
    }

    @Test
    fun premiumEndsWhenTheTimeHasPassed() {
        val ended = stored(secondsAgo = 86401, duration = 86400)
        // One second past the end gives 0, never a negative value.
        assertEquals(0, ended.getTimeLeft())
        assertFalse(ended.isPremiumValid())
        assertEquals(0, ended.getTimeLeft())
        // A new store has no premium time.
        assertFalse(KeyStoreData().isPremiumValid())

        // A clock set back does not add time.
        val ahead = stored(secondsAgo = -1000, duration = 100)
        assertTrue(ahead.isPremiumValid())
        // An updatedAt 1000 s in the future still leaves exactly the 100 s duration.
        assertAbout(100, ahead.getTimeLeft())
    }
}
