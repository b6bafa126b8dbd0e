/*
 * Lets the user earn keys through rewarded ads and spend them on timed premium access. onCreate
 * builds a SharedManager over private preferences named after the app, wraps it in an
 * AdmobManager, and shows PremiumContent bound to the view model's state, with this activity as
 * the listener. Both key actions read the key store from SharedManager, change it, write it back
 * and push it into the state so the screen shows the new balance. onResume and onPause start and
 * stop the view model's time refresh.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.appizona.yehiahd.fastsave.FastSave
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.content.PremiumContent
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.listeners.PremiumListeners
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.TranslatorTheme
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager

class PremiumActivity : ComponentActivity(), PremiumListeners {
    var sharedManagers: SharedManager? = null
    var admobManager: AdmobManager? = null
    private val viewModel: PremiumViewModel by viewModels()
    override fun onResume() {
        super.onResume()
       // The app-wide flag is cleared before the listener runs, so each viewed ad triggers
       // onAdLoaded once.
       if(MyApplication.instance!!.isRewardedAdViewed) {
             MyApplication.instance!!.isRewardedAdViewed = false
            MyApplication.instance!!.listener!!.onAdLoaded()
       }
        viewModel.resume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onCreate(this)

        // Initialize SharedManager and AdmobManager
        sharedManagers = SharedManager(
            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE),
            Gson(),
            this
        )
        // Both managers are set only here, and the non-null assertions in the key actions rely on
        // onCreate having run first.
        admobManager = AdmobManager(this, sharedManagers!!)

        setContent {
            TranslatorTheme {
                PremiumContent(
                    state = viewModel.state,
                    listeners = this,
                    onBackListener = ::onBack
                )
            }
        }

        // Initialize premium state from key store
        admobManager?.refreshReward()
        // Seeds the state with the stored key store, so the screen opens on the saved balance and
        // premium time.
        viewModel.state.updateKeyStore(sharedManagers!!.keyStore)
    }

    private fun onBack() {
        // A missing intent or extra counts as false. When coming from onboarding, MainActivity is
        // opened before finishing.
        val isFromOnboarding = intent?.getBooleanExtra("onboarding", false) == true
        if (isFromOnboarding) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun earnFreeKey() {
        // On success the stored key count rises by one, for example from 3 to 4, and is written
        // back. On failure only a toast shows.
        admobManager?.requestReward(this) { success ->
            if (!success) {
                Toast.makeText(this, getString(R.string.try_again_in_1_minute), Toast.LENGTH_SHORT).show()
            } else {
                // Reward earned: add one key and save the key store
                sharedManagers?.let {
                    val currentKeyStore = sharedManagers!!.keyStore
                    if (success) currentKeyStore.key = currentKeyStore.key + 1
                    it.keyStore = currentKeyStore
                }
            }
            // Runs after either branch, so the state always matches the stored key store.
            viewModel.state.updateKeyStore(sharedManagers!!.keyStore)

        }
    }

    override fun exchangeKeyToPremium() {
        val keyStore = sharedManagers!!.keyStore
        val cost = 5
        // 24 * 60 * 60 = 86,400, the amount passed to addDuration for each exchange.
        val premDuration = 24 * 60L * 60L
        // With 7 keys this leaves 2 and adds the duration. With 4 keys nothing changes and the
        // not-enough toast shows.
        if (keyStore.key >= cost) {
            sharedManagers?.let {
                keyStore.key = keyStore.key - cost
                keyStore.addDuration(premDuration)
                it.keyStore = keyStore
            }
            Toast.makeText(this, R.string.success_prem, Toast.LENGTH_SHORT).show()
            // Mirrors the key store's validity into the FastSave premium flag for code that reads
            // that flag.
            FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, sharedManagers?.keyStore?.isPremiumValid()!!)
        } else{
            Toast.makeText(this, R.string.not_enough_keys, Toast.LENGTH_SHORT).show()

        }
        viewModel.state.updateKeyStore(sharedManagers?.keyStore!!)
    }


}
