/*
 * Relays app events on the main thread: language-selection state goes to a LiveData and a
 * conflated broadcast channel, and each ad show sends true on the collapse channel. Every send
 * runs in its own launched coroutine, so callers never block.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui

import androidx.lifecycle.MutableLiveData
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.AppOpenAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class GlobalEvents : AppOpenAds.AdEvent {
    private val localScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val openLangSelectingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val openLangSelectingChannel: ConflatedBroadcastChannel<Boolean> = ConflatedBroadcastChannel()
    /**
     * Rendezvous channel: each send suspends its coroutine until a receiver takes the value.
     */
    val collapseChannel: Channel<Boolean> = Channel()

    private fun setCollapseChannel(collapse: Boolean) {
        localScope.launch {
            collapseChannel.send(collapse)
        }
    }

    fun setSelectLangAction(isActivityOpen: Boolean) {
        localScope.launch {
            // Assigning value directly works because localScope runs on the main dispatcher.
            openLangSelectingLiveData.value = isActivityOpen
            openLangSelectingChannel.send(isActivityOpen)
        }
    }

    override fun show() {
        setCollapseChannel(true)
    }
}
