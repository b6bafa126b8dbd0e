/*
 * Shows a spinning loader while it decides whether ads may run and which screen comes next. In
 * onCreate, a premium user or an offline device goes to MainActivity after 2000 ms. Any other user
 * goes through a consent update, and when ads are allowed, ad SDK start-up assigns myRunnable,
 * which is then posted after 4500 ms. The shared handler and myRunnable hold the pending
 * navigation, and pushActivity carries out each navigation and finishes the splash. An atomic flag
 * limits SDK start-up to one run, however many consent callbacks reach it.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.AppOpenAds
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.OnBoardingActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity

import java.util.concurrent.atomic.AtomicBoolean

import org.koin.android.ext.android.inject

class SplashActivity : AppCompatActivity() {
    /**
     * Set in onCreate before requestConsentForm reads it, and read again inside each consent
     * callback to decide whether ads may be requested.
     */
    var consentInformation: ConsentInformation? = null

    private val appOpenAds: AppOpenAds by inject()

    /**
     * Pending navigation step; initializeMobileAdsSdk and the consent-denied branch each replace
     * it, so every postDelayed of it comes after one of them has run.
     */
    var myRunnable: Runnable? = null
    var handler: Handler? = null
    /**
     * Turns true on the first initializeMobileAdsSdk call, so calls from the parallel check, the
     * consent callbacks or loadform after that return early.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Assigned only when loadform succeeds; reading it earlier throws.
     */
    private lateinit var consentForm: ConsentForm

    companion object {
        /**
         * Intent extra key under which pushActivity forwards shared or selected text to the next
         * screen.
         */
        const val CONTENT_RECEIVER = "contentReceive"


        /**
         * Fades the view to full opacity over 800 ms, so it only shows an effect on a view whose
         * alpha starts below 1.
         */
        fun setAnimation(view: View) {
            view.animate().alpha(1f).setDuration(800)
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the layout inflates with AppTheme.
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_splash)

        //Setting current language
        LocaleHelper.onCreate(this)
        // The status bar turns translucent and the window draws the bar backgrounds, so the
        // content can extend under the status bar.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        consentInformation = UserMessagingPlatform.getConsentInformation(this@SplashActivity)


        // Built on the main looper so navigation runs on the UI thread; onDestroy clears
        // everything posted to it.
        handler = Handler(Looper.getMainLooper())
        val loader = findViewById<ImageView>(R.id.loader)
        // A full 0 to 360 degree turn pivoted at the view's centre (0.5 of its own width and
        // height), taking 2000 ms per turn at linear speed and repeating until the screen goes
        // away.
        val anim = RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        anim.setInterpolator(LinearInterpolator())
        anim.setDuration(2000)
        anim.setRepeatCount(Animation.INFINITE)
        loader.startAnimation(anim)
        initViews()

        // The premium flag defaults to false when unset; a premium user and an offline device both
        // skip consent and ads.
        if (!FastSave.getInstance()
                .getBoolean(MyApplication.PREMIUM_USER, false) && hasInternet(this)
        ) {

            requestConsentForm()
        } else {
            myRunnable = Runnable {
                pushActivity(MainActivity::class.java)
            }
            handler!!.postDelayed(myRunnable!!, 2000)

        }


    }

    private fun requestConsentForm() {

        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The update runs asynchronously; on success the form is shown only if one is required,
        // and the flow continues once the form closes or fails to load.
        consentInformation?.requestConsentInfoUpdate(
            this@SplashActivity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this,
                    { formError ->

                        if (formError != null) {
                            // A form error is only logged; canRequestAds below still decides which
                            // branch runs.
                            Log.w(
                                "SplashScreen", String.format(
                                    "%s: %s",
                                    formError.errorCode,
                                    formError.message
                                )
                            )
                        }

                        // Consent has been gathered.

                        if (consentInformation?.canRequestAds() == true) {
                            initializeMobileAdsSdk()
                            // The 4500 ms delay leaves time for the SDK start and the interstitial
                            // load before the runnable runs.
                            handler!!.postDelayed(myRunnable!!, 4500)
                        } else {
                            // No ad may be requested: go on to onboarding as when no ad is served.
                            myRunnable = Runnable { pushActivity(OnBoardingActivity::class.java) }
                            handler!!.postDelayed(myRunnable!!, 2000)
                        }
                    }
                )
            },
            { requestConsentError ->

                Log.w(
                    "SplashScreen", String.format(
                        "%s: %s",
                        requestConsentError.errorCode,
                        requestConsentError.message
                    )
                )
                // When the consent update fails, the SDK still starts and the runnable it assigned
                // runs after 4500 ms.
                initializeMobileAdsSdk()
                handler!!.postDelayed(myRunnable!!, 4500)
            })

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation?.canRequestAds() == true) {
            initializeMobileAdsSdk()
        }


    }

    /**
     * Example: on API 23 or later with Wi-Fi up, activeNetwork and its capabilities are non-null
     * and include NET_CAPABILITY_INTERNET, so the result is true; with no active network it
     * returns false at once.
     */
    fun hasInternet(context: Context): Boolean {
        val cm =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = cm.activeNetwork ?: return false
            val actNw = cm.getNetworkCapabilities(nw) ?: return false
            actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // Older releases rely on the connection state of the active network instead of its
            // capabilities.
            cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
        }
    }

    private fun initializeMobileAdsSdk() {


        // getAndSet returns the previous value, so only the first caller sees false and goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }


        // The SDK is initialized before the application starts app-open ads and loads interstitial
        // and rewarded ads.
        MobileAds.initialize(this)

        (application as MyApplication).startOpenAds()
        MyApplication.instance!!.loadAds()
        MyApplication.instance!!.loadRewardedAds(this)

        // The premium flag is checked again when the runnable runs, not when it is created.
        myRunnable = Runnable {
            if (FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
                pushActivity(MainActivity::class.java)
            } else {
                // The listener lives on the application until the ad closes; onComplete clears it,
                // drops the used interstitial, loads the next one and then opens onboarding.
                MyApplication.instance!!.adManagerListener = object : AdManagerListener {
                    override fun onComplete() {
                        MyApplication.instance!!.adManagerListener = null
                        MyApplication.instance!!.adManagerInterstitialAd = null
                        MyApplication.instance!!.loadAds()
                        pushActivity(OnBoardingActivity::class.java)
                    }

                    // An ad that fails to show resets the ad state and goes on as a closed one.
                    override fun onError() = onComplete()
                }

                // When requestNewInterstitial returns false, the listener is cleared and
                // navigation goes straight to onboarding. Otherwise navigation waits for
                // onComplete or onError.
                if (!MyApplication.instance!!.requestNewInterstitial(this)) {
                    MyApplication.instance!!.adManagerListener = null
                    MyApplication.instance!!.adManagerInterstitialAd = null
                    MyApplication.instance!!.loadAds()
                    pushActivity(OnBoardingActivity::class.java)

                }

            }//else of premium user
        }


    }

    /**
     * Runs a consent update with debug settings that register a test device; on success the form
     * is loaded only if one is available, and a failure is ignored.
     */
    fun getConsentStatus() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this@SplashActivity)

        val debugSettings = ConsentDebugSettings.Builder(this@SplashActivity)
            .addTestDeviceHashedId("339F6E7CCA009EE534B39AB1F2B7BDFF")
            .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation?.requestConsentInfoUpdate(
            this@SplashActivity,
            params,
            {
                if (consentInformation?.isConsentFormAvailable() == true) {
                    //load form
                    loadform()
                }
            },
            {
            })
    }

    /**
     * Loads the consent form and shows it when the status is UNKNOWN or REQUIRED; when the status
     * is OBTAINED the ad SDK starts instead, and a load error starts the whole load again.
     */
    fun loadform() {
        UserMessagingPlatform.loadConsentForm(
            this@SplashActivity,
            { consentForm ->
                this.consentForm = consentForm


                if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
                    consentForm?.show(
                        this
                    ) { // Handle dismissal by reloading form.
                        loadform()
                    }
                }
                if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm?.show(
                        this
                    ) { // Handle dismissal by reloading form.
                        loadform()
                    }

                }
                if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                    initializeMobileAdsSdk()
                }


            })
        { // Handle Error.
            loadform()

        }


    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any navigation still waiting on the handler so it cannot start a screen after this
        // one is gone; the handler is set in onCreate, so it is non-null here.
        handler!!.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    fun pushActivity(cls: Class<*>) {
        Log.d("SpalashActivity", "OK")
        // Shared text comes from EXTRA_TEXT for a typed ACTION_SEND; otherwise, on API 23 or
        // later, it comes from the text-selection extra.
        val intent = getIntent()
        val action = intent.action
        val type = intent.type
        var sharedText: String? = null
        if (Intent.ACTION_SEND == action && type != null) {
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // toString on a null CharSequence gives the string "null", which is why both null and
            // "null" are screened out below.
            sharedText =
                (intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) as CharSequence?)
                    .toString()
        }


        val nextIntent = Intent(this@SplashActivity, cls)
        if (sharedText != null && sharedText != "null") {
            nextIntent.putExtra(CONTENT_RECEIVER, sharedText)
        }
        // NEW_TASK with CLEAR_TOP starts the target fresh, and finish removes the splash so Back
        // cannot return to it.
        nextIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(nextIntent)
        finish()
    }


    private fun initViews() {
        BaseActivity.changeToPrimary(findViewById(R.id.splashTitle))
        BaseActivity.changeToPrimary(findViewById(R.id.splashTitle2))
    }
}
