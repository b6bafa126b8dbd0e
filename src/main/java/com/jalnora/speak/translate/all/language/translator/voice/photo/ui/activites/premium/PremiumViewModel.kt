/*
 * Keeps the premium screen's state and, between resume and pause, runs a loop that copies the key
 * store's remaining time into that state.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.state.PremiumState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumViewModel : ViewModel() {
    val state = PremiumState()
    val formattedPrice: MutableState<String> = mutableStateOf("")
    val keyBalance: MutableState<Int> = mutableStateOf(0)
    val timeLeft: MutableState<String> = mutableStateOf("--:--")
    val isActive: MutableState<Boolean> = mutableStateOf(false)
    var job: Job? = null

    fun resume() {
        // Refresh the remaining premium time every 100 ms until paused
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            while (true) {
                state.updateTimeLeft(state.getKeyStore().getTimeLeft())
                delay(100)
            }
        }

    }

    fun pause() {
        // Cancellation takes effect at the loop's next delay, and clearing job lets the next
        // resume start fresh.
        job?.cancel()
        job = null
    }
}
