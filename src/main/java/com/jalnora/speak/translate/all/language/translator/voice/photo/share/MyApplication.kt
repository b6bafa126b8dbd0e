/*
 * Sets up app-wide state at process start and manages one cached interstitial and one cached
 * rewarded ad, which activities reach through the static instance. onCreate initializes FastSave,
 * the locale and a SharedManager, then stores premium status and resets the click counter in
 * FastSave. The checkAndShowAd overloads count clicks and call requestNewInterstitial, which shows
 * a cached interstitial or calls loadAds to fetch one. Rewarded ads follow the same
 * cache-then-show pattern through loadRewardedAds and requestRewardedAd. Premium status or a
 * watched rewarded ad suppresses interstitials, and results come back through adManagerListener
 * and listener when they are set.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.share

import android.app.Activity
import android.content.Context
import android.os.StrictMode

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.GlobalEvents
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.AppOpenAds
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager

class MyApplication : MultiDexApplication() {
    /**
     * Callbacks for rewarded ad loading; loadRewardedAds calls onAdFailed when a load fails.
     */
    interface RewardedAdListener {
        fun onAdFailed()
        fun onAdLoaded()
    }

    private var sharedManager: SharedManager? = null
    var adManagerListener: AdManagerListener? = null
    var listener: RewardedAdListener? = null
    /**
     * Set by the reward callback in requestRewardedAd; while it is true, every checkAndShowAd
     * overload returns false without counting the click.
     */
    var isRewardedAdViewed = false
    /**
     * Holds the interstitial after loadAds succeeds and is cleared on dismissal;
     * requestNewInterstitial shows it only when it is non-null.
     */
    var adManagerInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Set when a rewarded ad is dismissed, whether or not the reward was earned.
     */
    var isRewardedAdShowed = false
    var mRewardedAd: RewardedAd? = null
    var requestRewardedAd = false
    /**
     * instance is assigned first so static callers can reach the application, and SharedManager
     * must exist before the premium check reads its keyStore.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        MultiDex.install(this)
        FastSave.init(applicationContext)
        LocaleHelper.onCreate(applicationContext)
        // A VmPolicy built with no detections replaces any existing one, so no VM-level StrictMode
        // violations are reported.
        val policy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(policy)
        val prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
        val gson = Gson()
        sharedManager = SharedManager(prefs, gson, this)
        // Premium status is copied into FastSave on each launch so the ad checks can read it
        // without SharedManager.
        FastSave.getInstance()
            .saveBoolean(PREMIUM_USER, sharedManager?.keyStore?.isPremiumValid()!!)

        // Resets the counter on every process start, so with the every-fourth rule the calls take
        // it to 2, 3 and then 4, and the third call requests an ad.
        FastSave.getInstance().saveInt(CLICK_BUTTON_COUNT, 1)
    }

    fun startOpenAds() {
        AppOpenAds(this, GlobalEvents())
    }

    /**
     * Requests an interstitial on every call unless the user is premium or has watched a rewarded
     * ad; true means a show was requested, even if requestNewInterstitial only started a load.
     */
    fun checkAndShowAd(activity: Activity?): Boolean {
        var bool = false
        if (!MyApplication.instance!!.isRewardedAdViewed) {
            if (!FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                var clickTimes = FastSave.getInstance()
                    .getInt(CLICK_BUTTON_COUNT, 1)
                clickTimes++
                FastSave.getInstance().saveInt(CLICK_BUTTON_COUNT, clickTimes)
                requestNewInterstitial(activity)
                bool = true
            }
        }
        return bool
    }

    /**
     * Uses the same gating, but the ad is requested only when notEveryTime is true and the
     * incremented count is a multiple of 4; with false, the click is counted and nothing is shown.
     */
    fun checkAndShowAd(activity: Activity?, notEveryTime: Boolean): Boolean {
        var bool = false
        if (!MyApplication.instance!!.isRewardedAdViewed) {
            if (!FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                var clickTimes = FastSave.getInstance()
                    .getInt(CLICK_BUTTON_COUNT, 1)
                clickTimes++
                FastSave.getInstance().saveInt(CLICK_BUTTON_COUNT, clickTimes)
                if (notEveryTime) {
                    // Example: a stored 7 becomes 8, and 8 % 4 == 0, so an ad is requested; a
                    // stored 8 becomes 9 and nothing happens.
                    if (clickTimes % 4 == 0) {
                        requestNewInterstitial(activity)
                        bool = true
                    }
                }
            }
        }
        return bool
    }

    /**
     * Uses a divisor chosen by the caller; count must be nonzero, because a zero count makes the
     * remainder operation throw ArithmeticException.
     */
    fun checkAndShowAd(
        activity: Activity?,
        notEveryTime: Boolean,
        count: Int
    ): Boolean {
        var bool = false
        if (!MyApplication.instance!!.isRewardedAdViewed) {
            if (!FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                var clickTimes = FastSave.getInstance()
                    .getInt(CLICK_BUTTON_COUNT, 1)
                clickTimes++
                FastSave.getInstance().saveInt(CLICK_BUTTON_COUNT, clickTimes)
                if (notEveryTime) {
                    // Example with count 3: a stored 5 becomes 6, and 6 % 3 == 0, so an ad is
                    // requested.
                    if (clickTimes % count == 0) {
                        requestNewInterstitial(activity)
                        bool = true
                    }
                }
            }
        }
        return bool
    }

    // True on every second burger click
    val isToShowAdOnClickBurger: Boolean
        get() {
            // Unlike CLICK_BUTTON_COUNT, this counter is not reset in onCreate, so the alternation
            // carries across launches: a stored 0 becomes 1 and returns false, then 2 returns
            // true.
            var clickTimes = FastSave.getInstance()
                .getInt(CLICK_BUTTON_BURGER, 0)
            FastSave.getInstance().saveInt(CLICK_BUTTON_BURGER, ++clickTimes)
            return clickTimes % 2 == 0
        }

    /**
     * Only loads an interstitial and does not show it. Setup exceptions are swallowed, and a
     * failed load leaves the field as it was, so the next requestNewInterstitial call tries again.
     */
    fun loadAds() {
        try {
            // Devices with these IDs receive test ads; the configuration applies to MobileAds
            // globally and is set again on each load.
            val testDeviceIds: List<String> = listOf(
                "33BE2250B43518CCDA7DE426D04EE231",
                "B3AF6AC3E4AD28AA64E991F4E7158487"
            )
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            MobileAds.setRequestConfiguration(configuration)
            AdManagerInterstitialAd.load(this,resources.getString(R.string.interstitial_id),
            AdManagerAdRequest.Builder().build(), object :
            AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd)
                    this@MyApplication.adManagerInterstitialAd = adManagerInterstitialAd
                    this@MyApplication.adManagerInterstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            if (this@MyApplication.adManagerListener != null) {
                                this@MyApplication.adManagerListener!!.onError()
                            }
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // The cached ad is cleared before onComplete, so a dismissed ad is
                            // never offered again.
                            this@MyApplication.adManagerInterstitialAd = null
                            if (this@MyApplication.adManagerListener != null) {
                                this@MyApplication.adManagerListener!!.onComplete()
                            }
                        }
                    })
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }
            })
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each dismissal starts the next load with the same context, so one successful load begins a
     * chain of reloads. A null context throws inside the try, and then nothing loads.
     */
    fun loadRewardedAds(context: Context?) {
        try {
            val testDeviceIds: MutableList<String> = mutableListOf(
                "3A77EBC7347772F0B7C1B0D30A5771F2"
            )
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            MobileAds.setRequestConfiguration(configuration)
            RewardedAd.load(context!!, resources.getString(R.string.rewarded_app_id),
                AdRequest.Builder().build(), object :
                RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        super.onAdLoaded(rewardedAd)
                        this@MyApplication.mRewardedAd = rewardedAd
                        this@MyApplication.mRewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                this@MyApplication.isRewardedAdShowed = true
                                this@MyApplication.mRewardedAd = null
                                loadRewardedAds(context)
                            }
                        })
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        if (this@MyApplication.listener != null) {
                            this@MyApplication.listener!!.onAdFailed()
                        }
                    }
                })
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true after showing a cached ad; with none cached, it starts loadAds and returns
     * false, so the first request in a session only loads. A null activity throws, the error is
     * logged, and the method returns false.
     */
    fun requestNewInterstitial(activity: Activity?): Boolean {
        try {
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd!!.show(activity!!)
                return true
            } else {
                loadAds()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Installs a one-shot listener: after the next dismissal it removes itself, drops the cached
     * ad and loads a new one; show failures are ignored.
     */
    fun restartInterstitialListener() {
        MyApplication.instance!!.adManagerListener = object : AdManagerListener {
            override fun onComplete() {
                MyApplication.instance!!.adManagerListener = null
                MyApplication.instance!!.adManagerInterstitialAd = null
                MyApplication.instance!!.loadAds()
            }

            override fun onError() {}
        }
    }

    /**
     * The reward callback sets isRewardedAdViewed, which then suppresses interstitials. Returns
     * false when no ad is cached or when showing throws.
     */
    fun requestRewardedAd(activity: Activity?): Boolean {
        try {
            if (mRewardedAd != null) {
                requestRewardedAd = true
                mRewardedAd!!.show(activity!!) { this@MyApplication.isRewardedAdViewed = true }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * CLICK_BUTTON_COUNT, CLICK_BUTTON_BURGER and PREMIUM_USER are the FastSave keys used above.
     */
    companion object {
        var selected_lang_pos = 0
        var APP_LANGUAGE = "APP_LANGUAGE"
        var IS_LISTEN_TEXT = "IS_LISTEN_TEXT"
        var POST_TRANS = "post_trans"
        var ENTRANCE_COUNT = "ENTRANCE_COUNT"
        var CLICK_BUTTON_COUNT = "CLICK_BUTTON_COUNT"
        var CLICK_BUTTON_BURGER = "CLICK_BUTTON_BURGER"
        var PREMIUM_USER = "PREMIUM_USER"
        var POST_CHAT = "post_chat"
        var POST_HISTORY = "post_history"
        var POST_BOOKMARK = "post_bookmark"
        var KEY_STORE = "key_store"
        var FIRST_LANG_CODE = "FIRST_LANG_CODE"
        var SEC_LANG_CODE = "SEC_LANG_CODE"
        private const val TAG = "Application"

        /**
         * The getter is synchronized and the setter is private, so only onCreate assigns this, and
         * it stays null until then.
         */
        @get:Synchronized
        var instance: MyApplication? = null
            private set
    }
}
