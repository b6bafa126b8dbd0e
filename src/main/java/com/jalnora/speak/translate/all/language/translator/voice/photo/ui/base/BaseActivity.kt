/*
 * Shared base for the app's screens. On creation it opens a SharedManager over private preferences
 * and, when the FastSave premium flag is false, connects to Play Billing to find an owned premium
 * in-app product and set that flag. The premium flag is the state that ties the class together:
 * billing results and a coroutine that runs between onResume and onPause both write it, and the
 * exit dialog reads it to decide whether to load a native ad. Back presses pop the fragment back
 * stack first and only then open the exit dialog, which the exit field guards. Helpers place
 * fragments in R.id.contentFrame and open rating, feedback and share intents, and companion
 * functions restyle views by their selection state.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.appizona.yehiahd.fastsave.FastSave
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.DisplayMetricsHandler
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
open class BaseActivity : AppCompatActivity(){
    /**
     * Set true when the exit dialog opens, so a further back press while it is still true finishes
     * the activity directly. The dialog's No button resets it at once, and Yes resets it two
     * seconds later.
     */
    var exit = false
    /**
     * Only checkPremium creates this client, so it stays null for users already flagged premium
     * when the screen is created.
     */
    var billingClient: BillingClient? = null
    var sharedManagers: SharedManager? = null
    /**
     * Holds the flag-refresh coroutine started in onResume; onPause cancels it and clears the
     * field.
     */
    var job: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onCreate (this)
        // The preferences file takes its name from the app_name string and is private to the app.
        sharedManagers = SharedManager(getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE), Gson(), this)

        // Billing is set up only while the stored flag is false; once it is true, no client is
        // created and neither purchase query runs.
        if (!FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
            checkPremium()
        }
    }

    /**
     * Detects ownership of the premium product in two ways. The listener handles purchase updates
     * delivered to this client. After setup reports OK, queryPurchasesAsync checks purchases the
     * user already owns. Both paths end in payComplete, and skuDetailsList collects whatever
     * product details the details query returns.
     */
    private fun checkPremium() {

        val skuDetailsList: MutableList<SkuDetails> = ArrayList()
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            val responseCode = billingResult.responseCode

            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && purchases.size > 0) {
                    // Only the first purchase that is both in the PURCHASED state and lists the
                    // premium product counts. Pending purchases and other products are passed
                    // over.
                    val purchase = purchases.firstOrNull {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                            it.skus.contains("full_premiumaccess")
                    }
                    if (purchase != null) {
                        // The toast appears only when acknowledgement returns OK, but payComplete
                        // below runs right away without waiting for that result.
                        billingClient!!.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken).build()
                        ) {
                            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                Toast.makeText(this@BaseActivity, "Success!", Toast.LENGTH_SHORT).show()
                            }
                        }
                        payComplete()
                    }
                }
            }
        }
        // Every purchase update for this client goes to the listener above, and
        // enablePendingPurchases is called before build.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build()
        // Both queries are sent only after setup reports OK. On any other response code, or on a
        // disconnect, nothing is retried.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = SkuDetailsParams.newBuilder()
                    val skuList: MutableList<String> = ArrayList()
                    skuList.add("full_premiumaccess")
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    billingClient!!.querySkuDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetails ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null && skuDetails.size > 0) {
                            skuDetailsList.addAll(skuDetails)
                        }
                    }
                    billingClient!!.queryPurchasesAsync(
                        BillingClient.SkuType.INAPP
                    ) { result, purchases ->
                        for (i in purchases.indices) {
                            if (purchases[i].purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            for (j in purchases[i].skus) {
                                if (TextUtils.equals("full_premiumaccess", j)) {
                                    payComplete()
                                }
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }


    /**
     * Posting to the main looper runs the toast and the flag write on the UI thread 100 ms later,
     * whatever thread calls this. The once-per-second refresh in resumeJob can later overwrite the
     * value saved here with the key store's answer.
     */
    private fun payComplete() {
            Handler(Looper.getMainLooper()).postDelayed({
                Toast.makeText(this@BaseActivity,"Success", Toast.LENGTH_SHORT).show()
                FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, true)
            }, 100)
    }

    /**
     * With fragments on the back stack, a press pops one. With none, the first press sets exit and
     * opens the exit dialog, and a press while exit is still true finishes the activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            finishFragment()
        } else if (supportFragmentManager.backStackEntryCount == 0) {
            if (exit) {
                finish()
            } else {
                exit = true
                initExitDialog()
            }
        } else {
            super.onBackPressed()
        }
    }



    /**
     * Shows the rating dialog. Like dismisses it and opens the store listing, Dislike opens a mail
     * composer for feedback, and close only dismisses. Screens under 1400 pixels tall get the
     * small layout: a 1280-pixel screen gets small_dialog_exit, while a 2400-pixel screen gets
     * dialog_exit.
     */
    fun initDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        if (height < 1400) {
            dialog.setContentView(R.layout.small_dialog_exit)
        } else {
            dialog.setContentView(R.layout.dialog_exit)
        }
        // The dialog is 50 pixels narrower than DisplayMetricsHandler.getScreenWidth(), so a value
        // of 1080 gives 1030, and its height wraps the content.
        dialog.window!!.setLayout(DisplayMetricsHandler.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        // The back key cancels this dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false)
        // Clearing the window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The buttons are looked up after show, in the content view set above.
        val likeIt = dialog.findViewById<Button>(R.id.likeIt)
        val dislikeIt = dialog.findViewById<Button>(R.id.dislikeIt)
        val close = dialog.findViewById<ImageView>(R.id.close)
        likeIt.setOnClickListener {
            dialog.dismiss()
            onClickRateUs()
        }
        dislikeIt.setOnClickListener {
            dialog.dismiss()
            // ACTION_SENDTO with a mailto URI targets mail apps only. If none is installed, the
            // exception is caught and nothing else happens.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:support@feedback.example")
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Language Translator App")
            try {
                startActivity(emailIntent)
            } catch (noMailApp: ActivityNotFoundException) {
            }
        }
        close.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Shows the exit confirmation. Premium users see no ad area. Other users see a shimmer
     * placeholder while a native ad loads; the ad replaces it on success, and the whole area hides
     * on failure. This dialog cannot be cancelled, so exit changes only through its two buttons.
     */
    fun initExitDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.setContentView(R.layout.dialog_back)
        dialog.window!!.setLayout(DisplayMetricsHandler.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val noButton = dialog.findViewById<Button>(R.id.no)
        val close = dialog.findViewById<TextView>(R.id.yes)
        val adPlaceHolder = dialog.findViewById<FrameLayout>(R.id.adPlaceHolder)
        val card_view = dialog.findViewById<CardView>(R.id.card_view)
        val shimmer_view_container = dialog.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)
        if (FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
            adPlaceHolder.visibility = View.GONE
            shimmer_view_container.visibility = View.GONE
            card_view.visibility = View.GONE
        } else {
            shimmer_view_container.visibility = View.VISIBLE
            card_view.visibility = View.VISIBLE
            shimmer_view_container.startShimmer()
            // Stays null until an ad arrives, in which case the dismiss listener has nothing to
            // destroy.
            var shownAd: NativeAd? = null
            // The ad shown in this dialog is released when the dialog closes.
            dialog.setOnDismissListener { shownAd?.destroy() }
            val adLoader = AdLoader.Builder(this, resources.getString(R.string.native_id))
                    .forNativeAd { nativeAd: NativeAd ->
                        shownAd = nativeAd
                        // The root of content_ad must be a NativeAdView or the cast throws. After
                        // binding, it replaces any earlier view in the placeholder.
                        val frameLayout = layoutInflater.inflate(R.layout.content_ad, null) as NativeAdView
                        populateUnifiedNativeAdView(nativeAd, frameLayout)
                        adPlaceHolder.removeAllViews()
                        adPlaceHolder.addView(frameLayout)

                        shimmer_view_container.stopShimmer()
                        shimmer_view_container.visibility = View.GONE
                        card_view.visibility = View.GONE
                        adPlaceHolder.visibility = View.VISIBLE
                    }
                    .withAdListener(object : AdListener() {
                        // On failure the placeholder, the shimmer and the card all collapse,
                        // leaving only the dialog's buttons and text.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            shimmer_view_container.visibility = View.GONE
                            card_view.visibility = View.GONE
                            adPlaceHolder.visibility = View.GONE
                            shimmer_view_container.stopShimmer()
                        }
                    }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
        // Back presses and outside touches are both ignored, so the user has to choose No or Yes.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        noButton.setOnClickListener {
            dialog.dismiss()
            // With exit cleared, the next back press opens this dialog again instead of finishing
            // the activity.
            exit = false
        }
        close.setOnClickListener {
            dialog.dismiss()
            finish()
            // exit is cleared two seconds after finish is requested.
            Handler().postDelayed({ exit = false }, 2000)
        }
    }

    /**
     * Registers each asset view from content_ad with the ad view, then fills in the text and icon
     * assets the ad actually supplies. Any asset that is absent keeps whatever the layout shows by
     * default.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        val contentad_headline = adView.findViewById<TextView>(R.id.contentad_headline)
        val contentad_call_to_action = adView.findViewById<TextView>(R.id.contentad_call_to_action)
        val contentad_body = adView.findViewById<TextView>(R.id.contentad_body)
        val contentad_advertiser = adView.findViewById<TextView>(R.id.contentad_advertiser)
        adView.headlineView = contentad_headline
        adView.mediaView = adView.findViewById(R.id.contentad_image)
        adView.callToActionView = contentad_call_to_action
        adView.bodyView = contentad_body
        adView.advertiserView = contentad_advertiser
        adView.iconView = adView.findViewById(R.id.contentad_logo)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.headline != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
        }
        if (nativeAd.callToAction != null) {
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        if (nativeAd.body != null) {
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.advertiser != null) {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
        }
        if (nativeAd.icon != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }

    fun finishFragment() {
        // popBackStack is asynchronous, so the pop takes effect after this call returns.
        supportFragmentManager.popBackStack()

    }

    /**
     * Sets the base content: it replaces whatever is in contentFrame without recording a
     * back-stack entry. A null contentReceiver leaves the fragment's existing arguments untouched.
     * Any other value replaces them with a bundle holding only that string under CONTENT_RECEIVER.
     */
    fun initFragment(fragment: Fragment, contentReceiver: String?) {
        if (contentReceiver != null) {
            val bundle = Bundle()
            bundle.putString(SplashActivity.CONTENT_RECEIVER, contentReceiver)
            fragment.arguments = bundle
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.contentFrame, fragment)
        fragmentTransaction.commit()
    }

    fun onClickRateUs() {
        try {
            // Tries the market: scheme first, and opens the web listing instead when no app can
            // handle that scheme.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    fun onClickShareApp() {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // trimIndent removes the shared leading indentation, so the message starts at column
            // zero and keeps its blank lines.
            val shareBody = """
                Voice and Camera Translator

                Recommend the best voice, photo and text translator

                https://play.google.com/store/apps/details?id=com.jalnora.speak.translate.all.language.translator.voice.photo
                
                
                """.trimIndent()
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "choose one"))
        } catch (e: Exception) {
            // Any failure while building or launching the share is only printed to standard
            // output; the user is not told.
            println("Please try again...")
        }
    }

    /**
     * Adds the fragment on top of the current content, with fade animations for entering, exiting
     * and popping. It records a back-stack entry named by the fragment's hash code, so back or
     * finishFragment removes it again.
     */
    fun addFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        fragmentTransaction.add(R.id.contentFrame, fragment)
        fragmentTransaction.addToBackStack(fragment.hashCode().toString())
        fragmentTransaction.commit()
    }
    /**
     * Like addFragment, but without animations, and it replaces the current fragment instead of
     * covering it. Popping the entry brings the replaced fragment back.
     */
    fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.contentFrame, fragment)
        fragmentTransaction.addToBackStack(fragment.hashCode().toString())
        fragmentTransaction.commit()
    }

    companion object {
        fun changeToPrimary(t: TextView) {
            // The vertical gradient runs from y 0 to t.textSize, and all three stops are white, so
            // the text paints solid white before SplashActivity.setAnimation runs on it.
            val linearGradient = LinearGradient(
                0f, 0f, 0f, t.textSize, intArrayOf(
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FFFFFF")
                ), null, Shader.TileMode.CLAMP
            )
            t.paint.shader = linearGradient
            SplashActivity.setAnimation(t)
        }
        /**
         * When selected, the button uses circle_selected_white and line is hidden. Otherwise it
         * uses circle_white and line is shown.
         */
        fun setSelected(btn: ImageButton, line: View, isSelected: Boolean) {
            if (isSelected) {
                btn.setBackgroundResource(R.drawable.circle_selected_white)
                line.visibility = View.GONE
            } else {
                btn.setBackgroundResource(R.drawable.circle_white)
                line.visibility = View.VISIBLE
            }
        }
        fun setVolumeIcon(btn: ImageView, isSelected: Boolean) {
            if (isSelected) {
                btn.setImageResource(R.drawable.ic_volume1)
            } else {
                btn.setImageResource(R.drawable.volume_mute)
            }
        }

        /**
         * This overload maps the other way round: selected gets circle_white and unselected gets
         * circle_selected_white. It also sets the view's own isSelected state.
         */
        fun setSelected(btn: ImageView, isSelected: Boolean) {
            if (isSelected) {
                btn.setBackgroundResource(R.drawable.circle_white)
            } else {
                btn.setBackgroundResource(R.drawable.circle_selected_white)
            }
            btn.isSelected = isSelected
        }

    }

    private fun resumeJob() {
        // Refreshes the premium flag from the key store every second while resumed
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            while (true) {
                FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER, sharedManagers?.keyStore?.isPremiumValid()!!)
                delay(1 * 1000)
            }
        }
    }
    private fun pauseJob() {
        // Cancellation takes effect at the loop's next delay, because that is its only suspension
        // point.
        job?.cancel()
        job = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with pauseJob in onPause, so the refresh loop runs only while this screen is
        // resumed.
        resumeJob()
    }

    override fun onPause() {
        super.onPause()
        pauseJob()
    }
}
