/*
 * Shows a searchable list of the languages in the resource arrays, marks the saved app language,
 * and on a tap switches the app locale and restarts the process. onCreate reads the stored premium
 * flag to decide whether to show a banner, then initViews builds dataClassArrayList by matching
 * the language code array against active_langs and hands that list to LanguageAdapter. Search text
 * goes to the adapter's filter, while taps are handled by a RecyclerItemClickListener that reads
 * dataClassArrayList by position. Picking a different language saves its code, applies the locale,
 * removes a cached list entry, waits half a second and relaunches the launcher activity.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.LangData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.RecyclerItemClickListener
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.LanguageAdapter
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangeLanguageScreen : AppCompatActivity(), LanguageAdapter.OnClickListener {
    var btnPrem: LinearLayout? = null
    var btnBack: ImageView? = null
    var mRecyclerview: RecyclerView? = null
    private var et_search: SearchView? = null
    /**
     * Filled only by addData during initViews, in the order of the language_name array rather than
     * the order of active_langs.
     */
    var dataClassArrayList = ArrayList<LangData>()
    /**
     * langList and langCodeList are read as parallel arrays: index i of one is taken to describe
     * the same language as index i of the other, and langCodeList is force-unwrapped for every
     * index of langList.
     */
    var langList: Array<String>? = null
    var langCodeList: Array<String>? = null
    var mRecyclerViewAdapter: LanguageAdapter? = null
    var recyclerView: RecyclerView? = null
    var tvTitle: TextView? = null
    /**
     * Holds the pending locale-switch coroutine so that a second tap cancels the first before
     * starting its own.
     */
    var langJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_change_language)
        // The flag defaults to false, so a user with no stored value sees the banner; premium
        // users get the ad container hidden instead.
        if (!FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
            addBanner()
        } else {
            findViewById<View>(R.id.layoutViewAdd).visibility = View.GONE
        }
        initViews()
    }

    private fun initViews() {
        mRecyclerview = findViewById(R.id.rv_lang)
        et_search = findViewById(R.id.et_search)
        btnPrem = findViewById(R.id.noAds)
        btnPrem?.setOnClickListener { startActivity(Intent(this, PremiumActivity::class.java)) }
        mRecyclerview?.hasFixedSize()
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        val ivClose = findViewById<ImageView>(R.id.img_back)
        ivClose.setOnClickListener { onBackPressed() }
        // Reaches the SearchView's inner text field through the AppCompat id to recolor its hint,
        // text and background; the cast throws if that view is not found.
        val txtSearch = et_search?.findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete
        txtSearch.setHintTextColor(ContextCompat.getColor(this, R.color.title_color))
        txtSearch.setTextColor(ContextCompat.getColor(this, R.color.title_color))
        txtSearch.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant))
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        val activeLangs = ArrayList<String>()
        val activeLang = resources.getStringArray(R.array.active_langs)
        for (s in activeLang) {
            activeLangs.add(s)
        }
        // A language is added once for each matching entry in active_langs, and codes absent from
        // it are skipped; for example language_code [en, fr, de] with active_langs [de, en] yields
        // the list en, de.
        langList?.let { langArr ->
            dataClassArrayList.clear()
            for (i in langArr.indices) {
                for (j in activeLangs.indices) {
                    if (langCodeList!![i] == activeLangs[j]) {
                        addData(langArr[i], langCodeList!![i])
                    }
                }
            }
        }
        // The current language code is passed so the adapter can tell which row is the selected
        // one.
        mRecyclerViewAdapter = LanguageAdapter(this, dataClassArrayList, currentLang(), this)
        mRecyclerview?.adapter = mRecyclerViewAdapter
        et_search?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            // Every text change, including clearing the field, is forwarded to the adapter's
            // filter; returning false keeps the default SearchView handling.
            override fun onQueryTextChange(s: String): Boolean {
                if (mRecyclerViewAdapter!!.itemCount > 0) {
                    mRecyclerViewAdapter!!.filter(s)
                } else {
                    mRecyclerViewAdapter!!.filter(s)
                }
                return false
            }
        })
        mRecyclerview!!.addOnItemTouchListener(
            RecyclerItemClickListener(this, mRecyclerview!!, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes dataClassArrayList, the full list built in initViews.
                    val dataClass = dataClassArrayList[position]
                    FastSave.getInstance().saveString(MyApplication.APP_LANGUAGE, dataClass.mLangCode)
                    // The comparison reads a different key, Locale.Helper.Selected.Language,
                    // falling back to the device language; the switch runs only when that value
                    // differs from the tapped code.
                    val currentLang = FastSave.getInstance().getString(
                        "Locale.Helper.Selected.Language",
                        Locale.getDefault().language
                    )

                    if (currentLang != dataClass.mLangCode) {
                        langJob?.cancel()
                        // Apply the new locale, then restart the app so every screen picks it up
                        langJob = lifecycleScope.launch(Dispatchers.Main + Job()) {
                            val myLocale = Locale(dataClass.getmLangCode())
                            Locale.setDefault(myLocale)
                            val config = Configuration()
                            config.setLocale(myLocale)
                            // Applies the locale to this activity's resources right away;
                            // LocaleHelper is then given the same code.
                            resources.updateConfiguration(config, null)
                            LocaleHelper.setLocale(this@ChangeLanguageScreen, dataClass.getmLangCode())
                            clearArrayList()
                            // Suspends for 500 ms on the main dispatcher without blocking it
                            // before restarting.
                            delay(500)
                            triggerRebirth(this@ChangeLanguageScreen)
                        }
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {}
            })
        )

    }

    /**
     * Returns the saved APP_LANGUAGE code, or the device's language code when nothing has been
     * saved.
     */
    private fun currentLang(): String {
        return FastSave.getInstance().getString(MyApplication.APP_LANGUAGE, Locale.getDefault().language)
    }

    /**
     * Removes only the last_list entry from the shared_prefs file; apply() commits the change
     * asynchronously.
     */
    fun clearArrayList() {
        val sharedPreferences = this.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove("last_list")
        editor.apply()
    }

    private fun addData(langName: String, langCode: String) {
        val dataClass = LangData()
        dataClass.setmLang(langName)
        dataClass.setmLangCode(langCode)
        dataClassArrayList.add(dataClass)
    }

    /**
     * Starts this package's launcher activity in a new task that replaces the current one, then
     * ends the process with System.exit(0), so the app starts again from scratch under the new
     * locale.
     */
    fun triggerRebirth(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = intent?.component
        val rebirthIntent = Intent.makeRestartActivityTask(componentName)
        context.startActivity(rebirthIntent)
        System.exit(0)
    }

    /**
     * Creates an AdView inside layoutViewAdd, registers the listed device IDs as test devices in
     * the global MobileAds configuration, sizes the banner and loads it.
     */
    fun addBanner() {
        val adView = AdView(this)
        val mAdContainer = findViewById<LinearLayout>(R.id.layoutViewAdd)
        adView.adUnitId = resources.getString(R.string.banner_id)
        mAdContainer.addView(adView)
        val adRequest = AdRequest.Builder().build()
        val testDevice = Arrays.asList(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "28373E4CC308EDBD5C5D39795CD4956A",
            "3C5740EB2F36FB5F0FEFA773607D27CE",
            "79E8DED973BDF7477739501E228D88E1",
        )
        val configuration: RequestConfiguration =
            RequestConfiguration.Builder().setTestDeviceIds(testDevice).build()
        MobileAds.setRequestConfiguration(configuration)
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
        // The container is shown when an ad loads and hidden when loading fails.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                mAdContainer.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                mAdContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The width in dp is widthPixels divided by density, truncated; for example 1080 px at density
     * 2.75 gives 392.7, so 392 dp is passed to the anchored adaptive size for the current
     * orientation.
     */
    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Required by LanguageAdapter.OnClickListener and left empty; row selection is handled by the
     * touch listener in initViews.
     */
    override fun onCallBackListener() {}
}
