/*
 * Tracks a countdown of seconds that drains with wall-clock time: each refresh charges the seconds
 * elapsed since updatedAt against duration, floored at zero.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import java.util.Calendar
import kotlin.math.max

data class KeyStoreData(
    var key: Int = 0
) {
    private var updatedAt: Long = 0
    private var duration: Long = 0

    fun addDuration(time: Long) {
        refreshUpdatedAt()

        duration += time
    }

    fun getTimeLeft(): Long {
        return max(duration - (Calendar.getInstance().timeInSeconds() - updatedAt), 0L)
    }

    fun isPremiumValid(): Boolean {
        refreshUpdatedAt()
        return getTimeLeft() > 0
    }

    private fun refreshUpdatedAt() {
        // Clock is read once, so updatedAt moves by exactly the time charged.
        val diff = Calendar.getInstance().timeInSeconds() - updatedAt
        updatedAt += diff

        // A clock set back gives a negative diff, which moves updatedAt back but leaves duration
        // unchanged.
        if (diff > 0L) {
            duration = max(duration - diff, 0L)
        }
    }
}
