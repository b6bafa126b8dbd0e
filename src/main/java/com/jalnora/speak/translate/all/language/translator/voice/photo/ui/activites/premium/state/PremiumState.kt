/*
 * Holds observable Compose state for a screen: at most one KeyStoreData entry and a countdown text
 * formatted from a number of seconds.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData

class PremiumState(
    private val storeList: SnapshotStateList<KeyStoreData> = mutableStateListOf(),
    val timeLeft: MutableState<String> = mutableStateOf("00:00:00")
) {

    fun updateKeyStore(key: KeyStoreData) {
        // Clearing before adding keeps the list at a single entry, which is always the one
        // getKeyStore reads.
        storeList.clear()
        storeList.add(key)
    }

    /**
     * When no key has been stored yet, this returns a new default KeyStoreData instead of null.
     */
    fun getKeyStore(): KeyStoreData = storeList.getOrNull(0) ?: KeyStoreData()

    /**
     * The input is a number of seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds,
     * shown as "01:02:05". Hours above 99 print with more than two digits.
     */
    fun updateTimeLeft(time: Long) {
        val hours = time / 3600
        val minutes = (time % 3600) / 60
        val seconds = time % 60
        timeLeft.value = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
