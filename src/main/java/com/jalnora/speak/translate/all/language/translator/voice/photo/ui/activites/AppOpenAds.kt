package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication

/**
 * Shows an app-open ad each time the app comes back to the foreground, for non-premium users
 * only. Constructing it registers it with the application and the process lifecycle; adEvent is
 * told once an ad has been dismissed.
 */
class AppOpenAds(private val application: Application, private val adEvent: AdEvent) :
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    interface AdEvent {
        fun show()
    }

    private var appOpenAd: AppOpenAd? = null
    /**
     * Time of the last successful load in ms; it counts only while appOpenAd is set.
     */
    private var loadTime = 0L
    /**
     * Stops a second load from starting while one is still in flight.
     */
    private var isLoading = false
    private var isShowingAd = false
    private var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        // Must run on the main thread; the observer gets onStart at once if the app is already
        // in the foreground, which is not a return and finds no current activity yet.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        loadAd()
    }

    /**
     * Called when the whole app comes to the foreground, not on each activity start.
     */
    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity
        // The splash screen runs its own interstitial, so no app-open ad covers it.
        if (activity == null || activity is SplashActivity) {
            return
        }
        showAdIfAvailable(activity)
    }

    private fun isPremium(): Boolean {
        return FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)
    }

    // A loaded app-open ad may be shown for up to four hours.
    private fun isAdAvailable(): Boolean {
        // 4 * 3600 * 1000 = 14,400,000 ms.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < 4 * 3600 * 1000L
    }

    private fun loadAd() {
        // Premium users never load an ad, so none can be shown to them.
        if (isLoading || isAdAvailable() || isPremium()) {
            return
        }
        // Both callbacks clear this flag, so a failed load is retried on the next return to the
        // foreground.
        isLoading = true
        AppOpenAd.load(application, AD_UNIT_ID, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = System.currentTimeMillis()
                    isLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                }
            })
    }

    private fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd || isPremium()) {
            return
        }
        if (!isAdAvailable()) {
            loadAd()
            return
        }
        // Non-null because isAdAvailable was just checked on the main thread.
        val ad = appOpenAd!!
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // An ad is shown only once. It must be cleared before loadAd, otherwise
                // isAdAvailable stays true and no new ad loads.
                appOpenAd = null
                isShowingAd = false
                loadAd()
                // adEvent is told only after a dismissal, never when the ad fails to show.
                adEvent.show()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }
        }
        // Set before show, so the ad's own activity start does not replace currentActivity.
        isShowingAd = true
        ad.show(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // While the ad is up its own activity is started; the app's screen stays the target.
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity is cleared, so no destroyed activity is kept.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    companion object {
        // No app-open unit id exists among the string resources, so this is a constant.
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
