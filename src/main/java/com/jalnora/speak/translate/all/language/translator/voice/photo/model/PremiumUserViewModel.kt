/*
 * ViewModel that holds premium status in LiveData; setIsPremiumUser assigns value, which must
 * happen on the main thread, and observers of getIsPremiumUser see each change.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PremiumUserViewModel : ViewModel() {
    val isPremiumUser = MutableLiveData<Boolean>()

    fun setIsPremiumUser(isPremium: Boolean) {
        isPremiumUser.value = isPremium
    }

    fun getIsPremiumUser(): LiveData<Boolean> {
        return isPremiumUser
    }
}
