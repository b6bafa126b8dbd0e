/*
 * Runs the translator screen, where the user picks two languages and enters text by typing,
 * pasting, sharing, dictating or reopening a saved entry; the text is translated in the background
 * and can be read aloud. The two language codes live in FastSave under FIRST_LANG_CODE and
 * SEC_LANG_CODE. Most entry points reread them, look them up in the parallel langCodeList and
 * langList arrays to set the labels, and set speech_lang1 and speech_lang2. Every translation is
 * started by startTranslation, which runs a TranslatorExecution whose direction comes from
 * langIndex. Results reach the screen through showOutput, which can also add a history row.
 * Reading aloud hands text to a chain of SpeechPlaybackThread instances, each playing one chunk.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.SearchData
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.speak.SpeechPlayer
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.Language
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.PreferenceTranslator
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.TransUtils
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity.Companion.setSelected
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity.Companion.setVolumeIcon

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class TranslatorActivity : AppCompatActivity() {
    /**
     * langList and langCodeList are parallel arrays loaded from resources. The index where a code
     * matches in langCodeList gives the display name at the same index in langList. They are
     * reloaded before every lookup loop in this class.
     */
    lateinit var langList: Array<String>
    lateinit var langCodeList: Array<String>

    /**
     * Request code that onActivityResult compares against before it reads speech recognition
     * results.
     */
    var REQUEST_OK = 1
    private var adView: NativeAdView? = null
    var layoutAd: FrameLayout? = null

    var iv_convert: ImageView? = null
    var layoutSpeaker2: LinearLayout? = null
    var txt_first_lang: TextView? = null

    var rel_first_lang: LinearLayout? = null
    var txt_second_lang: TextView? = null
    var rel_second_lang: LinearLayout? = null
    var rvOutputWords: RecyclerView? = null
    var adBox: CardView? = null
    var txtrlang: TextView? = null
    var txtslang: TextView? = null
    var progressbar: ProgressBar? = null
    var fab_remove_paste: ImageView? = null
    var fab_copy: ImageView? = null
    var fab_share: ImageView? = null
    var fab_voice: ImageView? = null
    var fab_speak1: ImageView? = null
    var fab_speak2: ImageView? = null
    /**
     * Language codes used for speaking and for translation direction. speech_lang1 follows
     * FIRST_LANG_CODE and speech_lang2 follows SEC_LANG_CODE each time the labels are refreshed.
     */
    var speech_lang1: String? = null
    var speech_lang2: String? = null
    /**
     * Language the last voice or speak action was made for. loadText and onActivityResult compare
     * it with speech_lang1 to choose which direction to translate in.
     */
    var selected_lang: String? = null
    /**
     * The most recent translation task. startTranslation cancels it if it has not finished before
     * it replaces it with a new one.
     */
    private var translationTask: TranslatorExecution? = null
    /**
     * Set while a TranslatorExecution is inside doInBackground, so a second task that reaches
     * doInBackground returns without translating.
     */
    private var translationRunning = false

    var thingsYouSaid: ArrayList<String?>? = null

    var scrollOutput: ScrollView? = null
    var img_swap: ImageView? = null
    var et_input: EditText? = null
    var et_output: TextView? = null
    var mediaPlayer: MediaPlayer? = null
    var speechThread: SpeechPlaybackThread? = null
    var input_manager: InputMethodManager? = null
    var mRecognitionListener: RecognitionListener? = null
    var mRecognizerIntent: Intent? = null
    var mSpeechRecognizer: SpeechRecognizer? = null
    var res: String? = null
    var value: Int = 0
    var count: Int = 0
    /**
     * Taken from the "bookmark" extra. onBackPressed and onDestroy copy it into
     * MainActivity.NOT_SHOW_AD.
     */
    var bookmark = false

    /**
     * Set by onCreate, or by the permission callback once the user answers. Android versions below
     * TIRAMISU, and later launches after the first request, are treated as granted.
     */
    private var hasNotificationPermissionGranted: Boolean = false

    /**
     * Result callback for the POST_NOTIFICATIONS request launched in onCreate. It must be
     * registered as a field initializer, because the launcher has to exist before the activity is
     * started.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean? ->
            hasNotificationPermissionGranted = isGranted!!
            // A denial on Android 13 or later is handled in one of two ways. If the system would
            // still show a rationale, only the POST_TRANS flag is saved. Otherwise the user is
            // sent to the app settings dialog, because the system will no longer show the request.
            if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        FastSave.getInstance().saveBoolean(MyApplication.POST_TRANS, true)
                    } else {
                        showSettingDialog()
                    }
                }
            }
        }

    /**
     * Explains that notifications are needed, and on "Ok" opens this app's details page in system
     * settings. The "package:" URI selects the app, and the page is the only place a permanently
     * denied permission can still be granted.
     */
    private fun showSettingDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.notification_permission))
            .setMessage(getString(R.string.notification_permission_is_required_please_allow_notification_permission_from_setting))
            .setPositiveButton("Ok") { dialog, whichButton ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.setData(Uri.parse("package:$packageName"))
                this@TranslatorActivity.startActivity(intent)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, whichButton -> dialog.dismiss() }
            .create().show()
    }

    /**
     * Set to true when voice input starts and reset 1000 ms after a recognized result is loaded.
     * While it is set, onResume clears MyApplication's isRewardedAdShowed flag.
     */
    var isInput: Boolean = false
    /**
     * Translation direction. With 0 the text goes from speech_lang1 to speech_lang2, and with 1 it
     * goes the other way. It is stored through PreferenceTranslator.
     */
    var langIndex = 0
    /**
     * Counter that onPreExecute steps on each translation, wrapping to 0 when it reaches 10.
     * Starting from 2, the eighth translation resets it, so it stays between 0 and 9.
     */
    var translationCount = 2
    /**
     * History entries parsed from the "History" JSON in the "mPref" shared preferences. onResume
     * replaces this list only when that string is non-empty.
     */
    var history_list = ArrayList<SearchData?>()

    /**
     * Rotation state for the swap icon animation. The swap handler reduces it modulo 360, animates
     * 180 degrees onward from there, and then stores 180.
     */
    var mCurrRotation = 0

    /**
     * Records which action asked for a rewarded ad. The listener installed by initListener opens
     * the camera only when this equals "CAMERA".
     */
    private var activityName: String = ""

    /**
     * Guard used by showOutput so that only one call at a time writes the history row and the
     * output text.
     */
    private val writingOutput = AtomicBoolean(false)

    /**
     * Builds the screen in this order: permission request, default languages, view lookup, click
     * handlers, incoming intent text, native ad, restored state, and finally text passed in
     * through extras. Several later steps read views and language arrays that the earlier steps
     * set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind a translucent status bar, so the layout extends under it.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // The notification permission is requested at most once. POST_TRANS is saved as true right
        // after launch, so later starts skip the request unless that flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !FastSave.getInstance()
                .getBoolean(MyApplication.POST_TRANS, false)
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            FastSave.getInstance().saveBoolean(MyApplication.POST_TRANS, true)
        } else {
            hasNotificationPermissionGranted = true
        }

        // Called before setContentView, so the layout is inflated under the locale that
        // LocaleHelper applies.
        LocaleHelper.onCreate(this)

        setContentView(R.layout.activity_translator)
        val title_text = findViewById<TextView>(R.id.title)
        title_text.text = resources.getString(R.string.translator)
        layoutAd = findViewById(R.id.adPlaceHolder)
        adBox = findViewById(R.id.ad_box)
        layoutSpeaker2 = findViewById(R.id.layoutSpeaker2)
        findViewById<View>(R.id.noAds).setOnClickListener(View.OnClickListener {
            startActivity(
                Intent(
                    this,
                    com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity::class.java
                )
            )
        })
        // Remembers whether the screen was opened from bookmarks, for use in the NOT_SHOW_AD
        // handling on exit.
        bookmark = intent.getBooleanExtra("bookmark", false)

        // Premium users go straight to NewCameraActivity and this screen finishes. Other users
        // must first get a rewarded ad through MyApplication, with PremiumActivity opened when the
        // ad fails or cannot be requested.
        findViewById<ImageView>(R.id.btnCamera).setOnClickListener(View.OnClickListener {
            if (!FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
                activityName = "CAMERA"
                // This listener opens the camera when the ad reports loaded, and opens
                // PremiumActivity when it fails. initListener replaces it on every onStart.
                MyApplication.instance?.listener = (object : MyApplication.RewardedAdListener {
                    override fun onAdLoaded() {
                        startActivity(Intent(this@TranslatorActivity, NewCameraActivity::class.java))
                        finish()
                    }

                    override fun onAdFailed() {
                        startActivity(
                            Intent(
                                this@TranslatorActivity,
                                com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity::class.java
                            )
                        )
                    }
                })
                // requestRewardedAd returning false means no ad request could be made, so the
                // premium screen is shown right away instead of waiting for a callback.
                if (!MyApplication.instance!!.requestRewardedAd(this)) {
                    startActivity(
                        Intent(
                            this,
                            com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity::class.java
                        )
                    )
                }
            } else {
                startActivity(Intent(this, NewCameraActivity::class.java))
                finish()
            }
        })

        // The first language defaults to the device language. The second defaults to "es" when the
        // device language is "en", and to "en" otherwise. For a device set to "fr", the first run
        // stores "fr" and "en".
        var Deflang = Locale.getDefault().language
        var SecLang = "es"
        if (Deflang == "en") SecLang = "es"
        else SecLang = "en"
        // Each key is read with the computed default and written back. A value the user already
        // chose is kept, and only missing keys receive the defaults.
        FastSave.getInstance().saveString(
            MyApplication.FIRST_LANG_CODE,
            FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, Deflang)
        )
        FastSave.getInstance().saveString(
            MyApplication.SEC_LANG_CODE,
            FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, SecLang)
        )
        // Premium users never see the ad area. For other users, visibility is changed later by
        // clearing the text and by selectFirstLanguage.
        if (FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
            layoutAd?.visibility = View.GONE
            adBox?.visibility = View.GONE
        }
        et_input = findViewById<EditText?>(R.id.etInput)
        et_output = findViewById<TextView?>(R.id.etOutput)
        fab_copy = findViewById<ImageView?>(R.id.btnCopy)
        fab_remove_paste = findViewById<ImageView?>(R.id.btnRemovePaste)
        fab_share = findViewById<ImageView?>(R.id.btnShare)
        fab_voice = findViewById<ImageView?>(R.id.btnVoice)
        fab_speak1 = findViewById<ImageView?>(R.id.btnSpeak1)
        fab_speak2 = findViewById<ImageView?>(R.id.btnSpeak2)
        val imageView = findViewById<ImageView>(R.id.back)
        img_swap = findViewById<ImageView?>(R.id.img_change_lang)
        txt_first_lang = findViewById<TextView?>(R.id.txt_first_lang)
        txtrlang = findViewById<TextView?>(R.id.txtflang)
        txt_second_lang = findViewById<TextView?>(R.id.txt_second_lang)
        txtslang = findViewById<TextView?>(R.id.slang)
        rel_first_lang = findViewById<LinearLayout?>(R.id.firstLangLayout)
        rel_second_lang = findViewById<LinearLayout?>(R.id.secondLangLayout)
        iv_convert = findViewById<ImageView?>(R.id.iv_convert)
        // Loaded before any click handler or intent branch below runs, because they all index into
        // these arrays.
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        // The result is not used here. convert calls isOnline again before each translation.
        isOnline()
        // Bookmark buttons act only when selected. They start selected only if there is already
        // text, which is empty on a fresh start.
        setSelected(
            findViewById(R.id.add_bookmarks_origin),
            et_input?.text.toString().length > 0
        )
        // Saves the input text as a bookmark tagged with the first and then the second language
        // code. After saving, the button is deselected, so the same text cannot be bookmarked
        // again until convert selects it again.
        findViewById<View>(R.id.add_bookmarks_origin).setOnClickListener { v: View? ->
            if (!v!!.isSelected) return@setOnClickListener
            val firstLang =
                FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val secLang =
                FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            val appDatabase =
                AppDatabase.getDatabase(this)
            if (et_input?.text.toString().length > 0) {
                appDatabase.bookmarkDao().insert(
                    BookmarkData(
                        et_input?.text.toString(),
                        firstLang,
                        secLang
                    )
                )
                Toast.makeText(
                    this@TranslatorActivity,
                    resources.getString(R.string.add_to_bookmarks),
                    Toast.LENGTH_SHORT
                ).show()
                setSelected(v as ImageView, false)
            }
        }

        setSelected(
            findViewById(R.id.add_bookmarks_trans),
            et_output?.text.toString().length > 0
        )
        // Saves the translated text as a bookmark, with the codes in reverse order (second
        // language first), because that text is written in the second language.
        findViewById<View>(R.id.add_bookmarks_trans).setOnClickListener { v: View? ->
            if (!v!!.isSelected) return@setOnClickListener
            val firstLang =
                FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val secLang =
                FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            val appDatabase =
                AppDatabase.getDatabase(this)
            if (et_output?.text.toString().length > 0) {
                appDatabase.bookmarkDao().insert(
                    BookmarkData(
                        et_output?.text.toString(),
                        secLang,
                        firstLang
                    )
                )
                Toast.makeText(
                    this@TranslatorActivity,
                    resources.getString(R.string.add_to_bookmarks),
                    Toast.LENGTH_SHORT
                ).show()
                setSelected(v as ImageView, false)
            }
        }

        // Re-reads the language pair and translates the current input, provided a network is
        // available.
        iv_convert?.setOnClickListener(View.OnClickListener { view: View? -> convert() })
        // Swaps the two stored language codes and moves the output text into the input. It then
        // refreshes the labels and codes, runs the rotation, and translates the new input through
        // convert.
        img_swap?.setOnClickListener(View.OnClickListener { v: View? ->
            val temp = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val temp2 = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            speech_lang2 = temp
            langList = resources.getStringArray(R.array.language_name)
            langCodeList = resources.getStringArray(R.array.language_code)
            FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, temp2)
            FastSave.getInstance().saveString(MyApplication.SEC_LANG_CODE, temp)
            val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            // The previous input becomes the output text and, for the moment, also the
            // second-language labels. The loop below overwrites those labels with the language
            // name whenever the new second code is found in langCodeList.
            val firstInputLang = et_input?.text.toString()
            et_input?.setText(et_output?.text.toString())
            et_output?.text = firstInputLang
            rvOutputWords!!.visibility = View.GONE
            et_output?.visibility = View.VISIBLE
            txt_second_lang?.text = firstInputLang
            txtslang?.text = firstInputLang

            var i = 0
            while (i < langCodeList.size) {
                if (langCodeList[i] == slang) {
                    speech_lang1 = slang
                    txt_first_lang!!.text = langList[i]
                    txtrlang!!.text = langList[i]
                }
                if (langCodeList[i] == tlang) {
                    speech_lang2 = tlang
                    txt_second_lang!!.text = langList[i]
                    txtslang!!.text = langList[i]
                }
                i++
            }
            // Example: on the first swap mCurrRotation is 0, so the icon animates from 0 to 180.
            // From then on it is stored as 180, so each later swap animates from 180 to 360. With
            // fillAfter, the icon keeps its final angle.
            val oldAngle = this.mCurrRotation % 360
            this.mCurrRotation = oldAngle
            this.mCurrRotation = 180
            val rotate = RotateAnimation(
                oldAngle.toFloat(),
                (180 + oldAngle).toFloat(),
                (img_swap?.width!! / 2).toFloat(),
                (img_swap?.height!! / 2).toFloat()
            )
            rotate.setDuration(200)
            rotate.setFillAfter(true)
            img_swap?.startAnimation(rotate)
            // Called after the codes are swapped, so convert reads the new pair.
            convert()
        })
        // Both language rows open LanguageActivity. MyApplication.selected_lang_pos (1 or 2)
        // records which side is being chosen, and onResume reads the chosen code back from
        // FastSave. NOT_SHOW_AD is cleared first.
        rel_first_lang?.setOnClickListener {
            MyApplication.selected_lang_pos = 1
            MainActivity.NOT_SHOW_AD = false
            startActivity(Intent(this, LanguageActivity::class.java))
        }

        rel_second_lang?.setOnClickListener {
            MainActivity.NOT_SHOW_AD = false
            MyApplication.selected_lang_pos = 2
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        // Toggles the IS_LISTEN_TEXT preference (default true), which decides whether
        // onPostExecute reads each finished translation aloud. The icon is redrawn from the saved
        // value.
        val listenText = findViewById<ImageButton>(R.id.listenText)
        setVolumeIcon(
            listenText,
            FastSave.getInstance().getBoolean(MyApplication.IS_LISTEN_TEXT, true)
        )
        findViewById<View>(R.id.listenText).setOnClickListener(View.OnClickListener {
            FastSave.getInstance().saveBoolean(
                MyApplication.IS_LISTEN_TEXT,
                !FastSave.getInstance().getBoolean(MyApplication.IS_LISTEN_TEXT, true)
            )
            setVolumeIcon(
                listenText,
                FastSave.getInstance().getBoolean(MyApplication.IS_LISTEN_TEXT, true)
            )
        })

        imageView.setOnClickListener(View.OnClickListener { view: View? -> finish() })
        val sharedPrefs = getSharedPreferences("mPref", MODE_PRIVATE)
        val gsonA = Gson()
        val jsonA = sharedPrefs.getString("History", "")
        val history_lista: java.util.ArrayList<SearchData?>? =
            gsonA.fromJson(jsonA, object : TypeToken<java.util.ArrayList<SearchData?>?>() {}.type)
        // The word list starts vertical and is hidden at every translation and swap. The
        // ScrollView holds the plain text output.
        rvOutputWords =
            findViewById<RecyclerView?>(R.id.rvOutputWords)
        scrollOutput =
            findViewById<ScrollView?>(R.id.svOutput)
        val layoutManager =
            LinearLayoutManager(this@TranslatorActivity.applicationContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvOutputWords?.layoutManager = layoutManager
        progressbar = findViewById<ProgressBar?>(R.id.progressBar1)
        progressbar?.visibility = View.GONE

        fab_copy?.setOnClickListener(View.OnClickListener { v: View? ->
            TransUtils.copyToClipboard(
                this,
                et_output?.text.toString()
            )
        })
        // Resets the screen: it clears both texts, deselects the bookmark buttons, hides the
        // action and speaker buttons, shows the ad area again for non-premium users, and reopens
        // the keyboard on the input.
        fab_remove_paste?.setOnClickListener {
            if (!FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
                layoutAd?.visibility = View.VISIBLE
                adBox?.visibility = View.VISIBLE
            }
            setSelected(findViewById<ImageView>(R.id.add_bookmarks_origin), false)
            setSelected(findViewById<ImageView>(R.id.add_bookmarks_trans), false)
            fab_share?.visibility = View.GONE
            fab_copy?.visibility = View.GONE
            fab_speak1?.visibility = View.GONE
            fab_speak2?.visibility = View.GONE
            layoutSpeaker2?.visibility = View.GONE
            this.et_input?.text?.clear()
            this.et_output?.text = ""
            this.et_input?.requestFocus()
            if (this@TranslatorActivity.input_manager != null) {
                this@TranslatorActivity.input_manager!!.showSoftInput(et_input, 0)
            }
        }

        // Shares the output as plain text through the system chooser. Nothing happens while the
        // output is empty.
        fab_share?.setOnClickListener {
            val sharedText = et_output?.text.toString()
            if (sharedText.length > 0) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText)
                startActivity(Intent.createChooser(shareIntent, ""))
            }
        }

        // isInput is set before recognition starts, so onResume can tell that the app was paused
        // for the recognizer rather than for an ad.
        fab_voice?.setOnClickListener {
            isInput = true
            VoiceInput()
        }
        // Speaker 1 reads the input and speaker 2 reads the output. selected_lang records which
        // language was chosen for the action.
        fab_speak1?.setOnClickListener {
            selected_lang = speech_lang1
            startSpeaking(0)
        }
        fab_speak2?.setOnClickListener {
            selected_lang = speech_lang2
            startSpeaking(1)
        }
        // Restores the last saved direction. selectFirstLanguage and selectSecondLanguage
        // overwrite it before each translation they start.
        langIndex =
            PreferenceTranslator.getInstance(this@TranslatorActivity).getLangIndex()
        input_manager =
            this@TranslatorActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Action buttons start hidden. updateUi or restoreState shows them once there is output.
        fab_copy?.visibility = View.GONE
        fab_share?.visibility = View.GONE
        fab_speak1?.visibility = View.GONE
        fab_speak2?.visibility = View.GONE
        // Shows the paste icon while the input is empty and the cancel icon once it has text. Only
        // the non-empty branch changes the button's visibility.
        et_input?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (et_input?.text.toString().length == 0) {
                    fab_remove_paste?.setImageResource(R.drawable.ic_content_paste1)
                } else {
                    fab_remove_paste?.visibility = View.VISIBLE
                    fab_remove_paste?.setImageResource(R.drawable.cancel1)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // With direct translation turned on, Enter translates immediately. The Enter key-down is
        // consumed even when the input is empty, so no newline is inserted. All other keys return
        // false and reach the EditText as usual.
        et_input?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                val directTranslation =
                    PreferenceTranslator.getInstance(this@TranslatorActivity).isDirectTranslation()
                if (directTranslation) {
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (et_input?.text.toString().length > 0) {
                            startTranslation()
                        }
                        return true
                    }
                }
                return false
            }
        })

        // Text shared from another app as ACTION_SEND with type text/plain is translated at once.
        val intent_action = getIntent()
        val action = intent_action.action
        val type = intent.type
        if ((Intent.ACTION_SEND == action) && ("text/plain" == type)) {
            handleSharedText(intent_action)
        }
        // Native ads are loaded only for non-premium users. When an ad arrives, it is inflated
        // into content_translator_ad, filled, and placed in adPlaceHolder, replacing anything
        // already there.
        if (!FastSave.getInstance()
                .getBoolean(MyApplication.PREMIUM_USER, false)
        ) {
            val adLoader: AdLoader = AdLoader.Builder(this, resources.getString(R.string.native_id))
                .forNativeAd(OnNativeAdLoadedListener { unifiedNativeAd: NativeAd ->
                    val placeHolder =
                        findViewById<FrameLayout>(R.id.adPlaceHolder)
                    adView = this@TranslatorActivity.layoutInflater.inflate(
                        R.layout.content_translator_ad, null
                    ) as NativeAdView
                    this@TranslatorActivity.populateUnifiedNativeAdView(
                        unifiedNativeAd,
                        adView!!
                    )
                    placeHolder.removeAllViews()
                    placeHolder.addView(adView)
                }).withAdListener(object : AdListener() {
                }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
        findViewById<FrameLayout>(R.id.adPlaceHolder).visibility = View.GONE
        // Extras from history, bookmarks or other screens: "text1" is the text, "uid" is the
        // record id (default -1), "type" is 1 for history (default) or another value for
        // bookmarks, and "taal" is a direction index stored as a string.
        val text1 = intent?.getStringExtra("text1")
        Log.d("TEXT_1", "onCreate: $text1")
        val bundle = intent?.extras
        // Runs after the listeners are attached, so restoring a saved input and output also
        // refreshes the paste icon.
        restoreState(savedInstanceState)
        handleProcessText()
        this@TranslatorActivity.mRecognitionListener = object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(rmsdB: Float) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            override fun onEndOfSpeech() {
            }

            override fun onError(error: Int) {
            }

            override fun onResults(results: Bundle?) {
            }

            override fun onPartialResults(partialResults: Bundle?) {
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }
        }
        // Text passed in under CONTENT_RECEIVER is put into the input without starting a
        // translation. The single string is wrapped in a list because loadTextWithoutVoice reads
        // element 0.
        val bundle1 = getIntent().extras
        if (bundle1?.getString(SplashActivity.CONTENT_RECEIVER) != null) {
            val contentReceive = bundle1.getString(SplashActivity.CONTENT_RECEIVER)
            val data: ArrayList<String?> = ArrayList()
            data.add(contentReceive)
            loadTextWithoutVoice(data)
        }
        // Any non-blank "text1" fills the input. When a uid is also given, the stored record
        // replaces both the text and the language pair before the labels are refreshed.
        if (!text1.isNullOrBlank()) {
            et_input!!.setText(text1)
            if (bundle?.getInt("uid", -1) != -1) {
                // With type 1 (the default), the record comes from historyDao. With any other
                // type, it comes from bookmarkDao.
                if (bundle?.getInt("type", 1) == 1) {
                    val his = AppDatabase.getDatabase(this).historyDao()
                        .getHistory(bundle!!.getInt("uid"))
                    FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, his.lang)
                    FastSave.getInstance().saveString(MyApplication.SEC_LANG_CODE, his.langTrans)
                    et_input?.setText(his.text)
                    for (i in 0 until langCodeList.size) {
                        if (langCodeList[i] == his.lang) {
                            speech_lang1 = his.lang
                            txt_first_lang!!.text = langList[i]
                            txtrlang!!.text = langList[i]
                        }
                        if (langCodeList[i] == his.langTrans) {
                            speech_lang2 = his.langTrans
                            txt_second_lang!!.text =
                                langList[i]
                            txtslang!!.text = langList[i]
                        }
                    }
                } else {
                    val book = bundle?.let {
                        AppDatabase.getDatabase(this).bookmarkDao().getBookmark(it.getInt("uid"))
                    }
                    FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, book?.lang)
                    FastSave.getInstance().saveString(MyApplication.SEC_LANG_CODE, book?.langTrans)
                    et_input?.setText(book?.text)
                    for (i in 0 until langCodeList.size) {
                        if (langCodeList[i] == book?.lang) {
                            speech_lang1 = book?.lang
                            txt_first_lang!!.text = langList[i]
                            txtrlang!!.text = langList[i]
                        }
                        if (langCodeList[i] == book?.langTrans) {
                            speech_lang2 = book?.langTrans
                            txt_second_lang!!.text =
                                langList[i]
                            txtslang!!.text = langList[i]
                        }
                    }
                }
            }
            fab_share?.visibility = View.VISIBLE
            this@TranslatorActivity.fab_copy?.visibility = View.VISIBLE
            // "taal" must be present and numeric here. A missing extra makes the !! throw, and a
            // non-number makes parseInt throw.
            this@TranslatorActivity.langIndex = Integer.parseInt(bundle?.getString("taal")!!)
            if (TransUtils.isSpeechAvailable(this@TranslatorActivity.langIndex)) {
                this@TranslatorActivity.fab_speak1?.visibility = View.VISIBLE
            }
            if (TransUtils.isSpeechAvailable(
                    TransUtils.getOppositeIndex(
                        this@TranslatorActivity.langIndex
                    )
                )
            ) {
                this@TranslatorActivity.fab_speak2?.visibility = View.VISIBLE
            }

            // Saves the direction from the extras and then translates through convert, which needs
            // a network.
            PreferenceTranslator.getInstance(this@TranslatorActivity)
                .setLangIndex(this@TranslatorActivity.langIndex)
            convert()
        }

    }

    /**
     * Called from onStart, so this listener replaces the one set by the camera button. It opens
     * the camera only when activityName is "CAMERA", and opens PremiumActivity when the ad fails.
     */
    private fun initListener() {
        Log.d("TranslatorAA", "onAdLoaded: ")
        MyApplication.instance!!.listener = (object :
            MyApplication.RewardedAdListener {
            override fun onAdLoaded() {
                if (activityName == "CAMERA") {
                    Log.d("TranslatorAA", "onAdLoaded: ")
                    startActivity(Intent(this@TranslatorActivity, NewCameraActivity::class.java))
                    finish()
                }
            }

            override fun onAdFailed() {
                val intent = Intent(
                    this@TranslatorActivity,
                    com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity::class.java
                )
                this@TranslatorActivity.startActivity(intent)
            }
        })
    }

    /**
     * Receives the speech recognizer activity's result. Only RESULT_OK with data is handled, and
     * the list of recognized strings goes to loadText.
     */
    var someActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                loadText(result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
            }
        }

    /**
     * Links each asset view to the NativeAdView and fills in text only for assets the ad actually
     * has. Views for missing assets keep their layout defaults.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set other ad assets.
        val headline = adView.findViewById<TextView>(R.id.contentad_headline)
        val callToAction = adView.findViewById<Button>(R.id.contentad_call_to_action)
        val body = adView.findViewById<TextView>(R.id.contentad_body)
        val advertiser = adView.findViewById<TextView>(R.id.contentad_advertiser)
        adView.setHeadlineView(headline)
        adView.setMediaView(adView.findViewById<MediaView>(R.id.contentad_image))
        adView.setCallToActionView(callToAction)
        adView.setBodyView(body)
        adView.setAdvertiserView(advertiser)
        adView.setIconView(adView.findViewById<View?>(R.id.contentad_logo))

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.headline == null) {
        } else {
            headline.text = nativeAd.headline
        }
        if (nativeAd.callToAction == null) {
        } else {
            callToAction.text = nativeAd.callToAction
        }
        if (nativeAd.body == null) {
        } else {
            body.text = nativeAd.body
        }
        if (nativeAd.advertiser == null) {
        } else {
            advertiser.text = nativeAd.advertiser
        }
        if (nativeAd.icon == null) {
        } else {
            (adView.findViewById<View?>(R.id.contentad_logo) as ImageView).setImageDrawable(
                nativeAd.icon!!.drawable
            )
        }
        // Called last, after all asset views are registered, so the ad SDK sees the complete view
        // tree when it binds the ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Offline, only a toast is shown. Online, it selects both bookmark buttons, refreshes the
     * language labels and codes, and translates forward (speech_lang1 to speech_lang2) through
     * selectFirstLanguage.
     */
    private fun convert() {
        if (isOnline()) {
            setSelected(findViewById(R.id.add_bookmarks_origin), true)
            setSelected(findViewById(R.id.add_bookmarks_trans), true)

            count++
            val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            Log.d("TAG", "convert: ${et_output!!.text}")
            // speech_lang2 first gets the first code and keeps it unless the loop finds the second
            // code. A code missing from langCodeList also leaves its labels unchanged. The same
            // pattern is repeated in onResume, loadText, loadTextWithoutVoice and
            // onActivityResult.
            speech_lang2 = slang
            langList = resources.getStringArray(R.array.language_name)
            langCodeList = resources.getStringArray(R.array.language_code)
            for (i in langCodeList.indices) {
                if (langCodeList[i] == slang) {
                    speech_lang1 = slang
                    txt_first_lang!!.text = langList[i]
                    txtrlang!!.text = langList[i]
                }
                if (langCodeList[i] == tlang) {
                    speech_lang2 = tlang
                    txt_second_lang!!.text = langList[i]
                    txtslang!!.text = langList[i]
                }
            }
            selectFirstLanguage()
        } else {
            Toast.makeText(this@TranslatorActivity, "No Internet Connection..", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Reinstalls the rewarded-ad listener on every start. onStart runs before onResume, so the
     * listener is in place when onResume calls onAdLoaded.
     */
    override fun onStart() {
        super.onStart()
        initListener()
    }

    /**
     * Returns true only when the active network reports connected or connecting. With no active
     * network, the !! throws, and the empty catch turns that into false.
     */
    fun isOnline(): Boolean {
        var isConnected = false
        try {
            val connMgr =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connMgr.getActiveNetworkInfo()
            if (networkInfo!!.isConnectedOrConnecting()) {
                isConnected = true
            }
        } catch (e: Exception) {
        }

        return isConnected
    }

    /**
     * Handles returns from ads and from the language picker. It clears the ad flags, runs a
     * pending onAdLoaded callback, reloads history, and refreshes the labels from the stored
     * codes, which may have changed in LanguageActivity.
     */
    override fun onResume() {
        super.onResume()
        // isRewardedAdShowed is cleared when any of these is true: NOT_SHOW_AD is set, the user is
        // premium, voice input is in progress, or the flag itself is set.
        if (MainActivity.NOT_SHOW_AD || FastSave.getInstance()
                .getBoolean(MyApplication.PREMIUM_USER, false) || isInput || MyApplication.instance!!.isRewardedAdShowed
        ) {
            MyApplication.instance?.isRewardedAdShowed = false
        }
        MainActivity.NOT_SHOW_AD = false
        // A set isRewardedAdViewed flag is consumed once, then the current listener's onAdLoaded
        // is called. After initListener, that opens the camera when activityName is "CAMERA".
        if (MyApplication.instance!!.isRewardedAdViewed) {
            MyApplication.instance?.isRewardedAdViewed = false
            if (MyApplication.instance != null) MyApplication.instance!!.listener
                ?.onAdLoaded()
        }
        val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
        val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
        val sharedPrefs = getSharedPreferences("mPref", MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPrefs.getString("History", "")
        // An empty string means nothing is saved yet. The field keeps its current list rather than
        // being parsed from "".
        if (json != "") {
            val obj: ArrayList<SearchData?> = gson.fromJson(
                json,
                object : TypeToken<ArrayList<SearchData?>?>() {}.type
            )
            history_list = obj
        }

        speech_lang2 = slang
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        Log.d("TTTTT", "onResume: $slang")
        for (i in langCodeList.indices) {
            if (langCodeList[i] == slang) {
                speech_lang1 = slang
                txt_first_lang!!.text = langList[i]
                txtrlang!!.text = langList[i]
            }

            if (langCodeList[i] == tlang) {
                speech_lang2 = tlang
                txt_second_lang!!.text = langList[i]
                txtslang!!.text = langList[i]
            }
        }
    }

    /**
     * Handles recognizer results. res must be non-null and non-empty, because element 0 is read
     * with !! and get(0). The first result replaces the input, the cursor moves to its end, and a
     * translation starts.
     */
    private fun loadText(res: ArrayList<String?>?) {
        val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
        val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
        speech_lang2 = slang
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        for (i in langCodeList.indices) {
            if (langCodeList[i] == slang) {
                speech_lang1 = slang
                txt_first_lang!!.text = langList[i]
                txtrlang!!.text = langList[i]
            }
            if (langCodeList[i] == tlang) {
                speech_lang2 = tlang
                txt_second_lang!!.text = langList[i]
                txtslang!!.text = langList[i]
            }
        }
        // Any in-place recognizer is stopped and cancelled. It is null when voice input was never
        // used, and the empty catch absorbs the !! failure in that case.
        try {
            mSpeechRecognizer!!.stopListening()
            mSpeechRecognizer!!.cancel()
        } catch (e: Exception) {
        }
        thingsYouSaid = res
        val spokenText = thingsYouSaid!!.get(0)
        val appDatabase = AppDatabase.getDatabase(this)
        et_input!!.setText(spokenText)
        et_input!!.setSelection(et_input!!.length())
        // isInput is cleared 1000 ms later, after onResume has had a chance to see it during the
        // return from the recognizer.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            isInput = false
        }, 1000)
        // VoiceInput sets selected_lang to the first code, which normally equals speech_lang1, so
        // dictation translates forward. If the values differ, or selected_lang is null, the
        // reverse direction is used.
        if (selected_lang != null && selected_lang == this.speech_lang1) {
            selectFirstLanguage()
        } else {
            selectSecondLanguage()
        }
    }

    /**
     * Puts incoming text in the input and moves the cursor to its end, without starting a
     * translation. A history row is added only when that text and the current output are both
     * non-empty.
     */
    private fun loadTextWithoutVoice(res: ArrayList<String?>?) {
        val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
        val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
        speech_lang2 = slang
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        for (i in langCodeList.indices) {
            if (langCodeList[i] == slang) {
                speech_lang1 = slang
                txt_first_lang!!.text = langList[i]
                txtrlang!!.text = langList[i]
            }
            if (langCodeList[i] == tlang) {
                speech_lang2 = tlang
                txt_second_lang?.text = langList[i]
                txtslang?.text = langList[i]
            }
        }
        thingsYouSaid = res
        val receivedText = thingsYouSaid!!.get(0)
        val appDatabase = AppDatabase.getDatabase(this)
        if (!receivedText.isNullOrEmpty() && et_output?.text.toString().length > 0) {
            appDatabase.historyDao().insert(HistoryData(receivedText, slang, tlang))
        }
        et_input?.setText(receivedText)
        et_input?.setSelection(et_input?.length() ?: 0)
    }

    /**
     * Starts speech recognition in the first language. The stored code is mapped to a locale tag
     * for RecognizerIntent, any previous SpeechRecognizer is replaced, and the recognizer activity
     * is launched through someActivityResultLauncher.
     */
    fun VoiceInput() {
        selected_lang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")

        // Maps the app's language codes to locale tags for EXTRA_LANGUAGE. Codes not listed fall
        // back to "en-US" below.
        val languageCodeMap = mapOf(
            "af" to "af-ZA",
            "sq" to "sq-AL",
            "am" to "am-ET",
            "ar" to "ar-SA",
            "hy" to "hy-AM",
            "az" to "az-AZ",
            "ay" to "ay-BO",
            "as" to "as-IN",
            "eu" to "eu-ES",
            "be" to "be-BY",
            "bn" to "bn-BD",
            "bs" to "bs-BA",
            "bg" to "bg-BG",
            "bm" to "bm-ML",
            "bho" to "bho-IN",
            "ca" to "ca-ES",
            "ceb" to "ceb-PH",
            "zh-CN" to "zh-CN",
            "zh-TW" to "zh-TW",
            "co" to "co-IT",
            "hr" to "hr-HR",
            "cs" to "cs-CZ",
            "da" to "da-DK",
            "nl" to "nl-NL",
            "doi" to "doi-IN",
            "en" to "en-US",
            "eo" to "eo-US",
            "et" to "et-EE",
            "ee" to "ee-GH",
            "fi" to "fi-FI",
            "fr" to "fr-FR",
            "fy" to "fy-NL",
            "gl" to "gl-ES",
            "ka" to "ka-GE",
            "de" to "de-DE",
            "el" to "el-GR",
            "gu" to "gu-IN",
            "gn" to "gn-PY",
            "ht" to "ht-HT",
            "ha" to "ha-NG",
            "haw" to "haw-US",
            "he" to "he-IL",
            "hi" to "hi-IN",
            "hmn" to "hmn-CN",
            "hu" to "hu-HU",
            "is" to "is-IS",
            "ig" to "ig-NG",
            "id" to "id-ID",
            "ga" to "ga-IE",
            "it" to "it-IT",
            "ilo" to "ilo-PH",
            "ja" to "ja-JP",
            "jw" to "jw-ID",
            "kn" to "kn-IN",
            "kk" to "kk-KZ",
            "km" to "km-KH",
            "ko" to "ko-KR",
            "ku" to "ku-TR",
            "ky" to "ky-KG",
            "gom" to "kok-IN",
            "kri" to "kri-SL",
            "lo" to "lo-LA",
            "la" to "la-VA",
            "lv" to "lv-LV",
            "lt" to "lt-LT",
            "lb" to "lb-LU",
            "ln" to "ln-CD",
            "lg" to "lg-UG",
            "mk" to "mk-MK",
            "mg" to "mg-MG",
            "ms" to "ms-MY",
            "ml" to "ml-IN",
            "mt" to "mt-MT",
            "mi" to "mi-NZ",
            "mr" to "mr-IN",
            "mn" to "mn-MN",
            "my" to "my-MM",
            "mai" to "mai-IN",
            "dv" to "dv-MV",
            "mni" to "mni-IN",
            "lus" to "lus-IN",
            "ne" to "ne-NP",
            "no" to "no-NO",
            "ny" to "ny-MW",
            "om" to "om-ET",
            "ps" to "ps-AF",
            "fa" to "fa-IR",
            "pl" to "pl-PL",
            "pt" to "pt-PT",
            "pa" to "pa-IN",
            "qu" to "qu-PE",
            "ro" to "ro-RO",
            "ru" to "ru-RU",
            "sm" to "sm-WS",
            "gd" to "gd-GB",
            "sr" to "sr-RS",
            "st" to "st-ZA",
            "sn" to "sn-ZW",
            "sd" to "sd-PK",
            "si" to "si-LK",
            "sk" to "sk-SK",
            "sl" to "sl-SI",
            "so" to "so-SO",
            "es" to "es-ES",
            "su" to "su-ID",
            "sw" to "sw-KE",
            "sv" to "sv-SE",
            "sa" to "sa-IN",
            "nso" to "nso-ZA",
            "tl" to "tl-PH",
            "tg" to "tg-TJ",
            "ta" to "ta-IN",
            "te" to "te-IN",
            "th" to "th-TH",
            "tr" to "tr-TR",
            "ti" to "ti-ER",
            "ts" to "ts-ZA",
            "tw" to "tw-GH",
            "uk" to "uk-UA",
            "ur" to "ur-PK",
            "uz" to "uz-UZ",
            "vi" to "vi-VN",
            "cy" to "cy-GB",
            "xh" to "xh-ZA",
            "yi" to "yi-001",
            "yo" to "yo-NG",
            "zu" to "zu-ZA"
        )

        // For example, "de" gives "de-DE", "gom" gives "kok-IN", and a code absent from the map
        // gives "en-US".
        val voiceLanguageCode = languageCodeMap[selected_lang] ?: "en-US"

        Log.d("VoiceInput", "Selected Language Code: $selected_lang")
        Log.d("VoiceInput", "Mapped Voice Code: $voiceLanguageCode")
        // The old recognizer is destroyed before a new one is made, so at most one
        // SpeechRecognizer is held at a time.
        this@TranslatorActivity.mSpeechRecognizer?.destroy()
        this@TranslatorActivity.mSpeechRecognizer =
            SpeechRecognizer.createSpeechRecognizer(applicationContext)
        this@TranslatorActivity.mSpeechRecognizer?.setRecognitionListener(
            this@TranslatorActivity.mRecognitionListener
        )
        // The free-form language model suits dictation. EXTRA_PROMPT sets the text the recognizer
        // screen shows.
        this@TranslatorActivity.mRecognizerIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, voiceLanguageCode)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this@TranslatorActivity.packageName)
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")
            }

        try {
            // Only the recognizer activity is started, so the in-place recognizer does not compete
            // with it for the microphone. Results come back through someActivityResultLauncher.
            someActivityResultLauncher.launch(mRecognizerIntent!!)
        } catch (e: Exception) {
            Log.e("SpeechRecognizer", "Error initializing speech recognizer: ${e.message}")

            // If launching fails, for example because no activity handles ACTION_RECOGNIZE_SPEECH,
            // it opens the text-to-speech settings screen in a new task and shows the device_error
            // message.
            val intent = Intent().apply {
                action = "com.android.settings.TTS_SETTINGS"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            Toast.makeText(
                applicationContext,
                getString(R.string.device_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Setting langIndex to 1 makes the next translation go from speech_lang2 to speech_lang1. The
     * choice is saved to preferences.
     */
    fun selectSecondLanguage() {
        langIndex = 1
        PreferenceTranslator.getInstance(this@TranslatorActivity).setLangIndex(langIndex)
        if (et_input!!.text.toString().length > 0) {
            startTranslation()
        }
    }

    /**
     * Sets the direction to forward (speech_lang1 to speech_lang2) and saves it. With non-empty
     * input, it shows the second speaker row, hides the ad area, and starts a translation.
     */
    fun selectFirstLanguage() {
        langIndex = 0
        PreferenceTranslator.getInstance(this@TranslatorActivity).setLangIndex(langIndex)
        if (!et_input?.text.isNullOrEmpty()) {
            layoutSpeaker2?.visibility = View.VISIBLE
            layoutAd?.visibility = View.GONE
            adBox?.visibility =
                View.GONE
            startTranslation()
        }
    }

    /**
     * Handles the shared text from the intent.
     */
    fun handleSharedText(intent: Intent) {
        // A null EXTRA_TEXT leaves the input untouched and starts no translation.
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (sharedText != null) {
            et_input!!.setText(sharedText)
            startTranslation()
        }
    }

    /**
     * Handles the text from ACTION_PROCESS_TEXT
     */

    private fun handleProcessText() {
        // EXTRA_PROCESS_TEXT exists from API 23, so older versions skip this. Text chosen from
        // another app's selection menu is put in the input and translated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            if (text != null) {
                et_input!!.setText(text.toString())
                startTranslation()
            }
        }
    }

    /**
     * Legacy result path. It always refreshes the labels and stops any in-place recognizer. It
     * then uses the recognition results only for request code REQUEST_OK with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
        val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
        speech_lang2 = slang
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)

        for (i in langCodeList.indices) {
            if (langCodeList[i] == slang) {
                speech_lang1 = slang
                txt_first_lang?.text = langList[i]
                txtrlang?.text = langList[i]
            }
            if (langCodeList[i] == tlang) {
                speech_lang2 = tlang
                txt_second_lang?.text = langList[i]
                txtslang?.text = langList[i]
            }
        }

        try {
            mSpeechRecognizer?.stopListening()
            mSpeechRecognizer?.cancel()
        } catch (e: Exception) {
            Log.d(
                TranslatorActivity::class.simpleName,
                "Error stopping or canceling speech recognizer: " + e.message
            )
        }

        if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
            setSelected(findViewById<ImageView>(R.id.add_bookmarks_trans), true)

            val mResult = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (mResult != null) {
                val spokenText = mResult[0]
                val appDatabase = AppDatabase.getDatabase(this)
                // The history row, the new input and the translation all depend on the spoken text
                // and the current output both being non-empty. If either is empty, the result is
                // dropped.
                if (!spokenText.isNullOrEmpty() && !et_output?.text.isNullOrEmpty()) {
                    appDatabase
                        .historyDao()
                        .insert(HistoryData(spokenText, slang, tlang))
                    et_input?.setText(spokenText)
                    et_input?.setSelection(et_input?.length() ?: 0)
                    Handler(Looper.getMainLooper()).postDelayed({
                        this.isInput = false
                    }, 1000)
                    if (selected_lang == speech_lang1) {
                        selectFirstLanguage()
                    } else {
                        selectSecondLanguage()
                    }
                }

            }
        }
    }

    /**
     * Starts the translation process.
     */
    fun startTranslation() {
        // With no earlier task, getStatus() evaluates to null, which is not FINISHED, so the safe
        // call does nothing and only translationRunning is cleared. A pending or running task is
        // cancelled before a new one starts.
        if (translationTask?.getStatus() != AsyncTask.Status.FINISHED) {
            translationTask?.cancel(true)
            translationRunning = false
        }
        // An AsyncTask can be executed only once, so each translation gets a new
        // TranslatorExecution.
        this.translationTask = TranslatorExecution(this)
        translationTask!!.execute()
    }

    /**
     * Restores the state saved by onSaveInstanceState when the activity is recreated. The output
     * text, which may still contain dictionary markers, is run through showOutput again so the
     * markers are replaced the same way as before.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("etInput")) {
            et_input!!.setText(savedInstanceState.getCharSequence("etInput"))
            val text =
                savedInstanceState.getString("etOutput")
            et_output!!.text = ""
            showOutput(text)
            // The saved ints are View visibility constants (VISIBLE, INVISIBLE or GONE) and are
            // applied back unchanged.
            fab_copy!!.visibility = savedInstanceState.getInt("btnCopy")
            fab_share!!.visibility = savedInstanceState.getInt("btnShare")
            fab_speak1!!.visibility = savedInstanceState.getInt("btnSpeak1")
            fab_speak2!!.visibility = savedInstanceState.getInt("btnSpeak2")
        }
    }

    /** Saves the input, the output and the button visibility so that onCreate (Bundle) can restore them when the activity is recreated. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("etInput", et_input!!.text)
        outState.putString(
            "etOutput",
            if (et_output!!.tag != null) et_output!!.tag.toString() else et_output!!.text.toString()
        )
        outState.putInt("btnCopy", fab_copy!!.visibility)
        outState.putInt("btnShare", fab_share!!.visibility)
        outState.putInt("btnSpeak1", fab_speak1!!.visibility)
        outState.putInt("btnSpeak2", fab_speak2!!.visibility)
    }

    /**
     * Marks that the screen has left the foreground. onResume reads and clears this flag when the
     * user returns.
     */
    override fun onStop() {
        super.onStop()
        MainActivity.NOT_SHOW_AD = true
    }

    /**
     * Last formatted output that showOutput produced. The history insert checks that it is
     * non-empty.
     */
    private var outputResult: String = ""

    fun logOutputState() {
        val s = et_input!!.text.toString()
        val s2 = if (et_output!!.tag != null)
            et_output!!.tag.toString()
        else
            et_output!!.text.toString()
    }

    /**
     * Formats raw translator output and writes it to et_output. Nothing happens for null or empty
     * input, so an empty result never clears the output.
     */
    fun showOutput(output: String?) {
        if (!output.isNullOrEmpty()) {
            // When the raw output contains the "\n\n###dict" marker, the whole raw string is kept
            // in the view's tag. onSaveInstanceState saves the tag in place of the shown text.
            val strArr = output.split("\n\n###dict".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (strArr.size > 1) {
                et_output!!.tag = output
            }
            // Each marker is replaced by a blank line before the text is shown.
            var sb = output.replace("\n\n###dict", "\n\n")

            // When the input's first character is unchanged by upper-casing (a capital letter,
            // digit or symbol), the output's first character is upper-cased. Input "Hello" with
            // output "hola" shows "Hola", while input "hello" leaves "hola" as it is.
            if (et_input!!.text.length > 0) {
                val capital = et_input!!.text.toString().substring(0, 1)
                    .uppercase(Locale.getDefault())
                if (capital == et_input!!.text.toString().substring(0, 1)) {
                    val upperCase =
                        sb[0].toString().uppercase(Locale.getDefault())
                    sb = sb.substring(1)
                    sb = upperCase + sb
                }
            }
            outputResult = sb
            val slang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, "en")
            val tlang = FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "es")
            Log.d("TAG", "showOutput: oneText")
            val appDatabase = AppDatabase.getDatabase(this)

            // Only one caller at a time writes the history entry and the output
            if (writingOutput.compareAndSet(false, true)) {
                // A history row with the input text and the current language pair is added only
                // when both the input and the formatted output are non-empty.
                if (et_input!!.text.toString().length > 0 && outputResult.isNotEmpty() && appDatabase != null) {
                    appDatabase.historyDao()
                        ?.insert(HistoryData(et_input!!.text.toString(), slang, tlang))
                }
                et_output!!.text = sb
                writingOutput.set(false)
            }
        }
    }


    /**
     * Starts the speech synthesis process for the given text.
     *
     * @param textIndex The index of the text to speak (0 for input text, 1 for translated text).
     */
    fun startSpeaking(textIndex: Int) {
        var speechLang: String?
        val allLines: Array<String>
        // textToSpeak starts empty and stays empty when the source text has no lines.
        // SpeechPlaybackThread then returns at once without playing anything.
        var textToSpeak = ""
        // Maximum number of characters sent to the speech player in one piece. Each
        // SpeechPlaybackThread plays one piece of this size.
        val chunk = 120
        if (textIndex == 0) {
            val inputText = et_input!!.text.toString()
            // langIndex picks the language. Input is spoken in speech_lang1 when langIndex is 0,
            // and in speech_lang2 otherwise.
            speechLang = if (this.langIndex == 0) this.speech_lang1 else this.speech_lang2
            allLines = inputText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val speechLimit = 10
            // At most the first 10 non-trailing-empty lines are spoken. Each line is prefixed with
            // "\n", so textToSpeak always starts with a newline when there is any text.
            for (lineIndex in 0 until (if (allLines.size > speechLimit) speechLimit else allLines.size)) {
                textToSpeak = textToSpeak + "\n" + allLines[lineIndex]
            }

            this.progressbar!!.visibility = View.GONE
            speechThread = SpeechPlaybackThread(this, speechLang, textToSpeak, chunk)
            speechThread!!.start()
            return
        }

        val outputText = et_output!!.text.toString()
        // The output uses the opposite mapping from the input: speech_lang2 when langIndex is 0,
        // and speech_lang1 when it is 1.
        speechLang = if (this.langIndex == 1) this.speech_lang1 else this.speech_lang2
        // The output is split into lines and limited to the first 10, the same way as the input.
        // For output "a\nb", textToSpeak becomes "\na\nb".
        allLines = outputText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val speechLimit2 = 10
        for (lineIndex in 0 until (if (allLines.size > speechLimit2) speechLimit2 else allLines.size)) {
            textToSpeak = textToSpeak + "\n" + allLines[lineIndex]
        }

        this.progressbar!!.visibility = View.GONE
        speechThread = SpeechPlaybackThread(this, speechLang, textToSpeak, chunk)
        speechThread!!.start()
    }


    /**
     * Plays text one chunk at a time. Each thread creates a MediaPlayer for the first chunk
     * characters of remainingText. When playback completes, it starts a new thread with the rest,
     * so the chain continues until the text runs out.
     */
    inner class SpeechPlaybackThread(
        val activity: TranslatorActivity,
        val langCode: String?,
        val remainingText: String,
        var chunk: Int
    ) : Thread() {
        /**
         * run only calls startAgain, so the whole chain is built through completion callbacks and
         * not through a loop.
         */
        override fun run() {
            startAgain()
        }

        private fun startAgain() {
            // The chain ends on empty text or when the activity has been destroyed.
            if (this.remainingText.length == 0 || activity.isDestroyed) {
                return
            }
            // createMediaPlayer stops and releases the previous player before it makes the next.
            this@TranslatorActivity.mediaPlayer = null
            val speechPlayer = SpeechPlayer.getInstance(activity)
            // Example with 250 characters and chunk 120: the pieces are 120, 120 and 10
            // characters. The fourth thread receives an empty string and stops.
            val piece = remainingText.substring(0, min(remainingText.length, chunk))
            this@TranslatorActivity.mediaPlayer = speechPlayer.createMediaPlayer(
                LangJsonParser.getSpeechUrl(langCode, piece)
            )
            // A null player from createMediaPlayer ends the chain here, because no completion
            // listener is attached and no further thread starts.
            if (this@TranslatorActivity.mediaPlayer != null) {
                this@TranslatorActivity.mediaPlayer!!.setOnCompletionListener(
                    OnCompletionListener { mediaPlayer: MediaPlayer? ->
                        SpeechPlaybackThread(
                            this.activity,
                            this.langCode,
                            this.remainingText.substring(min(remainingText.length, chunk)),
                            chunk
                        ).start()
                    })
            }
        }
    }

    /**
     * Copies the bookmark flag into NOT_SHOW_AD before leaving. finish is called before the
     * superclass handler.
     */
    override fun onBackPressed() {
        MainActivity.NOT_SHOW_AD = bookmark
        finish()
        super.onBackPressed()
    }

    /**
     * Releases what this screen holds: the native ad view, the speech thread, the recognizer and
     * the current MediaPlayer. It also sets NOT_SHOW_AD from the bookmark flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adView != null) {
            adView!!.destroy()
        }
        MainActivity.NOT_SHOW_AD = bookmark

        // Stop the speech playback thread
        if (speechThread != null) {
            // Interrupt does not stop a MediaPlayer that is already playing or a chain that is
            // already scheduled. Releasing the current player below covers the active clip.
            speechThread!!.interrupt()
        }
        mSpeechRecognizer?.destroy()

        // Release the MediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Runs one translation. onPreExecute captures the input and direction on the main thread,
     * doInBackground translates, onProgressUpdate shows each new result, and onPostExecute speaks
     * and updates the buttons. A cancelled task skips onPostExecute.
     */
    inner class TranslatorExecution(translatorActivity: TranslatorActivity) :
        AsyncTask<Void, String?, Boolean>() {
        /**
         * Reads of the activity go through this reference. When get() returns null, the UI steps
         * are skipped.
         */
        private val activityRef: WeakReference<TranslatorActivity> = WeakReference(translatorActivity)
        private var inputText: String? = null

        private var targetLang: String? = null
        private var sourceLang: String? = null
        private var lastTranslatedText: String? = null

        /**
         * Runs on the main thread before the background work. It hides the keyboard and clears the
         * previous output and tag. The input and the language pair are copied into fields so the
         * background thread does not read the views.
         */
        override fun onPreExecute() {
            val activity: TranslatorActivity? = this.activityRef.get()
            if (activity != null) {
                this.inputText = this@TranslatorActivity.et_input!!.text.toString()
                TransUtils.hideKeyboard(
                    activity,
                    this@TranslatorActivity.et_input
                )
                this@TranslatorActivity.progressbar!!.visibility = View.VISIBLE
                this@TranslatorActivity.fab_share!!.visibility = View.INVISIBLE
                this@TranslatorActivity.fab_copy!!.visibility = View.GONE
                this@TranslatorActivity.fab_speak1!!.visibility = View.GONE
                this@TranslatorActivity.fab_speak2!!.visibility = View.GONE
                this@TranslatorActivity.et_output!!.text = ""
                this@TranslatorActivity.et_output!!.tag = null
                this@TranslatorActivity.rvOutputWords?.visibility = View.GONE
                // translationCount wraps to 0 once it reaches 10.
                this@TranslatorActivity.translationCount++
                if (this@TranslatorActivity.translationCount >= 10) {
                    this@TranslatorActivity.translationCount = 0
                }
                // langIndex 1 reverses the direction, translating from speech_lang2 into
                // speech_lang1. Any other value translates from speech_lang1 into speech_lang2.
                if (this@TranslatorActivity.langIndex == 1) {
                    this.targetLang = this@TranslatorActivity.speech_lang1
                    this.sourceLang = this@TranslatorActivity.speech_lang2
                    return
                }
                this.targetLang = this@TranslatorActivity.speech_lang2
                this.sourceLang = this@TranslatorActivity.speech_lang1
            }
        }

        /**
         * Translates the input text in chunks.
         *
         * @return True if the translation was successful, false otherwise.
         */
        fun translateInChunks(): Boolean {
            // Splits the input into pieces through Language.splitIntoPieces with 300 as the size
            // argument, and tries a translation for each piece.
            val chunks: MutableList<String> =
                Language.splitIntoPieces(this.inputText, 300)
            var translated = false
            for (chunk in chunks) {
                if (LangJsonParser.translate(chunk, this.sourceLang, this.targetLang)
                        .length > 0
                ) {
                    // A cancellation seen during the loop returns false at once, and nothing more
                    // is published.
                    if (!this.isCancelled) {
                        publishProgress(
                            LangJsonParser.translate(
                                this.inputText, this.sourceLang, this.targetLang
                            )
                        )
                        translated = true
                    } else {
                        return false
                    }
                }
            }
            // Reports success only when at least one result was published and the task was not
            // cancelled. If every translate call returns an empty string, the result is false.
            return !isCancelled && translated
        }

        /**
         * Updates the UI with the translation results.
         *
         * @param success Whether the translation was successful.
         */
        fun updateUi(success: Boolean) {
            // The progress bar is hidden whatever the outcome. The share, copy and speaker buttons
            // are shown only on success, and each speaker button only when
            // TransUtils.isSpeechAvailable reports speech for its side.
            val activity = this.activityRef.get()
            if (activity != null) {
                activity.progressbar!!.visibility = View.GONE
                if (success) {
                    try {
                        activity.fab_share!!.visibility = View.VISIBLE
                        activity.fab_copy!!.visibility = View.VISIBLE
                        if (TransUtils.isSpeechAvailable(activity.langIndex)) {
                            activity.fab_speak1!!.visibility = View.VISIBLE
                        }
                        if (TransUtils.isSpeechAvailable(
                                TransUtils.getOppositeIndex(activity.langIndex)
                            )
                        ) {
                            activity.fab_speak2!!.visibility = View.VISIBLE
                        }
                        this@TranslatorActivity.logOutputState()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Publishes the translated text to the UI.
         *
         * @param strArr The translated text.
         */
        fun publishText(vararg strArr: String?) {
            // Passes only the first string to showOutput.
            val activity = this.activityRef.get()
            if (activity != null) {
                this@TranslatorActivity.showOutput(strArr[0])
            }
        }

        /** Executes the translation task in the background. */
        override fun doInBackground(vararg voids: Void): Boolean {
            // The flag is set only here and cleared in onPostExecute, or by startTranslation when
            // it cancels a task, which then skips onPostExecute. A task started while another is
            // still running returns false at once and publishes nothing.
            if (this@TranslatorActivity.translationRunning) {
                return false
            }
            this@TranslatorActivity.translationRunning = true
            return translateInChunks()
        }

        /**
         * Updates the UI with the translation progress.
         * @param strArr The translated text.
         */
        override fun onProgressUpdate(vararg strArr: String?) {
            // Consecutive identical results are published only once, so showOutput does not write
            // the same text or history row twice.
            val newText = strArr[0]
            if (newText != null && newText != this.lastTranslatedText) {
                publishText(newText)
                this.lastTranslatedText = newText
            }
        }

        /**
         * Executes after the translation task is finished.
         * @param success The result of the translation task.
         */
        override fun onPostExecute(success: Boolean) {
            // With IS_LISTEN_TEXT on (the default), the output is read aloud in speech_lang2. This
            // also runs after a failed translation, in which case empty output produces no sound.
            if (FastSave.getInstance().getBoolean(MyApplication.IS_LISTEN_TEXT, true)) {
                this@TranslatorActivity.selected_lang = this@TranslatorActivity.speech_lang2
                this@TranslatorActivity.startSpeaking(1)
            }

            // translationRunning is cleared last, after the UI update, so a task that reaches
            // doInBackground before this point returns false.
            updateUi(success)
            this@TranslatorActivity.translationRunning = false
        }
    }
}
