/*
 * Runs a two-sided spoken translation chat: each of two mic buttons starts the system speech
 * recognizer in one of two chosen languages, and the recognized text goes to a background task
 * that translates it piece by piece and appends each piece to the chat list. The two language
 * codes live in persistent storage. setLanguageNames reads them into firstLang and secondLang at
 * creation, on every resume and after a swap, and both the recognizer locale and the translation
 * direction come from those fields. The request code passed to voiceInput tells onActivityResult
 * whether the result is for the partner side or the me side. A native ad fills a small container
 * unless the premium flag is set, and on newer Android versions the notification permission is
 * requested only while a stored flag is unset.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.ChatData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.network.ApiInterface;
import com.jalnora.speak.translate.all.language.translator.voice.photo.network.RetrofitClient;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.Language;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.ChatAdapter;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ChatActivity extends AppCompatActivity {
    /**
     * Chat entries in display order; the adapter is built on this same list, and each add, remove
     * or clear below is followed by a setData or notify call on the adapter.
     */
    ArrayList<ChatData> items;
    ChatAdapter adapter;
    /**
     * Request codes for the two recognizer launches; onActivityResult compares them to tell the
     * partner side (1) from the me side (2).
     */
    int REQUEST_OK_PARTNER = 1;
    int REQUEST_OK_ME = 2;
    /**
     * Language codes, not display names, for the two sides; setLanguageNames refreshes them from
     * storage, so a value written straight to these fields is replaced on the next resume.
     */
    String firstLang;
    String secondLang;
    TextView firstLangText;
    TextView secondLangText;
    LinearLayout firstLangLayout;
    LinearLayout secondLangLayout;
    /**
     * Parallel resource arrays: langList[i] is the display name of the code langCodeList[i], and
     * setLanguageNames relies on that alignment.
     */
    String[] langList;
    String[] langCodeList;
    ImageView changeLang;
    /**
     * Accumulated angle of the swap icon in degrees; each swap adds 180 so the icon keeps turning
     * the same way.
     */
    Float mCurrRotation = 0.0f;
    LinearLayout deleteAll;
    ImageButton btnVoicePartner;
    ImageButton btnVoiceMe;
    LinearLayout noAds;
    View listenTextLine;
    LinearLayout listenText;
    /**
     * Static, so it is shared across instances; holds the stored listen-text setting and is
     * flipped and saved by the listenText button.
     */
    public static boolean isListen = true;
    private ImageView imgVolume;
    ImageView noneBackground;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    FrameLayout smallLayoutAd;
    private ImageView voiceBackground;
    /**
     * The latest translation task; a new recognition result cancels it before replacing it, so
     * only one task at a time is tracked.
     */
    TranslatorExecution translatorExecution = null;
    ApiInterface apiInterface;

    /**
     * Receives the user's answer to the prompt; on a refusal where a rationale should be shown,
     * the asked-once flag is saved as true again so onCreate skips the prompt next time.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                hasNotificationPermissionGranted = isGranted;
                if (!isGranted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_CHAT(), true);

                            }
                        }
                    }
                }
            });
    /**
     * Starts false; onCreate sets it true where no prompt is launched, and the launcher callback
     * overwrites it with the user's answer.
     */
    private boolean hasNotificationPermissionGranted = false;

    SpeechRecognizer speechRecognizer;
    /**
     * Set true when a recognizer activity is launched and back to false once a successful result
     * has been handed to translation; a cancelled or failed recognition leaves it true.
     */
    public boolean isInput = false;
    Intent recognizerIntent;
    RecognitionListener recognitionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Lets the window draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Ask for the notification permission only once
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag is saved right after launching, before the user answers, so a later
            // onCreate does not launch the prompt again while the flag stays set.
            if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPOST_CHAT(), false)) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                FastSave.getInstance().saveBoolean(MyApplication.Companion.getPOST_CHAT(), true);
            } else {
                hasNotificationPermissionGranted = true;
            }
        } else {
            // Below API 33 there is no runtime notification permission, so it counts as granted.
            hasNotificationPermissionGranted = true;
        }

        // The layout must be set before initViews, or its findViewById calls return null;
        // initViews must run before initClicks and initListeners, which attach to the views and
        // adapter it creates.
        setContentView(R.layout.activity_chat);
        initViews();
        initClicks();
        initListeners();
        // Hides the ad container for premium users; initBanner checks the same flag again and then
        // skips loading.
        if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
            smallLayoutAd.setVisibility(View.GONE);
        }
        initBanner();
    }

    private void initViews() {
        voiceBackground = findViewById(R.id.voiceBackground);
        // Names and codes must be loaded before setLanguageNames is called below, since it scans
        // these arrays.
        langList = getResources().getStringArray(R.array.language_name);
        langCodeList = getResources().getStringArray(R.array.language_code);
        imgVolume = findViewById(R.id.img_volume);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        recyclerView = findViewById(R.id.recycler);
        // Created with the activity context; voiceInput replaces it before each launch, and
        // onDestroy releases whichever one is current.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        btnVoicePartner = findViewById(R.id.btnVoicePartner);
        btnVoiceMe = findViewById(R.id.btnVoiceMe);
        noneBackground = findViewById(R.id.noneBackground);
        changeLang = findViewById(R.id.changeLanguage);
        firstLangText = findViewById(R.id.firstLangText);
        secondLangText = findViewById(R.id.secondLangText);
        firstLangLayout = findViewById(R.id.firstLangLayout);
        secondLangLayout = findViewById(R.id.secondLangLayout);
        setLanguageNames();
        deleteAll = findViewById(R.id.deleteAll);
        noAds = findViewById(R.id.noAds);
        // Defaults to true when nothing is stored.
        isListen = FastSave.getInstance().getBoolean(MyApplication.Companion.getIS_LISTEN_TEXT(), true);
        listenText = findViewById(R.id.listenText);
        listenTextLine = findViewById(R.id.listenTextLine);
        BaseActivity.Companion.setVolumeIcon(imgVolume, isListen);
        smallLayoutAd = findViewById(R.id.smallAddLayout);
        items = new ArrayList<>();
        // The adapter is given the same items list, and the code below tells it about each change
        // through setData or a notify call.
        adapter = new ChatAdapter(ChatActivity.this, items);
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }



    private void initBanner() {
        if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
            smallLayoutAd.setVisibility(View.GONE);
        } else {
            // Loads one native ad with the native_id unit; on success the ad replaces the
            // container's contents, and on failure the container is hidden.
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_id))
                    .forNativeAd(nativeAd -> {
                        FrameLayout frameLayout = findViewById(R.id.smallAddLayout);
                        // Inflated without a parent; removeAllViews below leaves only the newest
                        // ad in the frame.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_small_native_ad, null);
                        populateSmallUnifiedNativeAdView(nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            smallLayoutAd.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The premium flag is read again when the ad arrives, so if it was set
                            // during loading the container is hidden instead of shown.
                            if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                                smallLayoutAd.setVisibility(View.VISIBLE);
                            } else {
                                smallLayoutAd.setVisibility(View.GONE);
                            }
                        }
                    })
                    .build();

            AdRequest request = new AdRequest.Builder().build();

            adLoader.loadAd(request);
        }
    }

    /**
     * Registers the headline, call-to-action and icon views with the ad view, then fills each one
     * whose asset is present; a null asset leaves that view as the layout defines it. setNativeAd
     * comes last, after the views are registered.
     */
    private void populateSmallUnifiedNativeAdView(NativeAd nativeAd,
                                                  NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));


        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.contentad_headline)).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getCallToAction() != null) {
            ((TextView) adView.findViewById(R.id.contentad_call_to_action)).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.findViewById(R.id.contentad_logo)).setImageDrawable(nativeAd.getIcon().getDrawable());
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    private void initListeners() {
        // Keeps items and the adapter in step on removal: the entry is dropped from the list
        // first, then the adapter is told of the removed position and given the list again.
        adapter.setChatListener(new ChatAdapter.ChatListener() {
            @Override
            public void onChatRemoved(int adapterPosition) {
                items.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                adapter.setData(items , false);
                // Shows the empty placeholder once the last entry goes; showTranslatedChunk hides
                // it again when an entry is added.
                if (items.isEmpty()) noneBackground.setVisibility(View.VISIBLE);
            }

            // Copy and volume actions need nothing from the activity, so these callbacks are
            // empty.
            @Override
            public void onChatCopied() {

            }

            @Override
            public void onChatVolume() {

            }
        });
    }

    /**
     * Wires every button; the handlers read firstLang and secondLang at click time, so they follow
     * later swaps and language changes.
     */
    private void initClicks() {


        // The partner button recognizes in firstLang and the me button in secondLang; the request
        // code carries the side through to onActivityResult.
        btnVoicePartner.setOnClickListener(view -> voiceInput(firstLang, REQUEST_OK_PARTNER));

        btnVoiceMe.setOnClickListener(view -> voiceInput(secondLang, REQUEST_OK_ME));

        // Records which side is being changed (1 for first, 2 for second) in the shared
        // application state before opening the picker; setLanguageNames reads the stored codes
        // again in onResume.
        firstLangLayout.setOnClickListener(v -> {
            MyApplication.Companion.setSelected_lang_pos(1);
            startActivity(new Intent(ChatActivity.this, LanguageActivity.class));
        });

        secondLangLayout.setOnClickListener(v -> {
            MyApplication.Companion.setSelected_lang_pos(2);
            startActivity(new Intent(ChatActivity.this, LanguageActivity.class));
        });

        // Swaps the sides by writing each stored code under the other key and then reloading, so
        // storage, fields and labels all change together.
        voiceBackground.setOnClickListener(v -> {
            FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(), secondLang);
            FastSave.getInstance().saveString(MyApplication.Companion.getSEC_LANG_CODE(), firstLang);
            setLanguageNames();
            // Wrapping keeps the angles small: from 0 the icon turns 0 to 180, then 180 to 360,
            // then 360 wraps to 0 and it turns 0 to 180 again, which looks the same as 360 to 540.
            mCurrRotation %= 360;
            float fromRotation = mCurrRotation;
            // Keep the current angle so the next swap turns on from where this one ends
            mCurrRotation += 180;
            RotateAnimation rotateAnimation = new RotateAnimation(fromRotation, mCurrRotation, changeLang.getWidth() / 2f, changeLang.getHeight() / 2f);
            rotateAnimation.setDuration(200);
            // Keeps the icon at its end angle after the 200 ms turn instead of snapping back.
            rotateAnimation.setFillAfter(true);
            changeLang.startAnimation(rotateAnimation);
        });

        // Empties the list, hands it to the adapter and shows the empty placeholder; a task that
        // is still running can add entries again afterwards.
        deleteAll.setOnClickListener(v -> {
            items.clear();
            adapter.setData(items);
            noneBackground.setVisibility(View.VISIBLE);
        });

        noAds.setOnClickListener(v -> {
            startActivity(new Intent(ChatActivity.this, PremiumActivity.class));
        });
        // Flips the shared listen setting, saves it so initViews restores it next time, and
        // updates the volume icon to match.
        listenText.setOnClickListener(view -> {
            isListen = !isListen;
            FastSave.getInstance().saveBoolean(MyApplication.Companion.getIS_LISTEN_TEXT(), isListen);
            BaseActivity.Companion.setVolumeIcon(imgVolume, isListen);
        });

    }

    /**
     * Maps the app's language code to a recognizer locale tag and launches the system speech
     * recognizer activity with it; the spoken text comes back through onActivityResult under
     * requestCode. For example, "hi" becomes "hi-IN", "gom" becomes "kok-IN", and a code with no
     * entry falls back to en-US.
     */
    public void voiceInput(String lang, int requestCode) {
        // Rebuilt on every call; lookup is by exact key, so a code must match an entry including
        // case and region, as with "zh-CN" and "zh-TW".
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put("af", "af-ZA");
        languageMap.put("sq", "sq-AL");
        languageMap.put("am", "am-ET");
        languageMap.put("ar", "ar-SA");
        languageMap.put("hy", "hy-AM");
        languageMap.put("az", "az-AZ");
        languageMap.put("ay", "ay-BO");
        languageMap.put("as", "as-IN");
        languageMap.put("eu", "eu-ES");
        languageMap.put("be", "be-BY");
        languageMap.put("bn", "bn-BD");
        languageMap.put("bs", "bs-BA");
        languageMap.put("bg", "bg-BG");
        languageMap.put("bm", "bm-ML");
        languageMap.put("bho", "bho-IN");
        languageMap.put("ca", "ca-ES");
        languageMap.put("ceb", "ceb-PH");
        languageMap.put("zh-CN", "zh-CN");
        languageMap.put("zh-TW", "zh-TW");
        languageMap.put("co", "co-IT");
        languageMap.put("hr", "hr-HR");
        languageMap.put("cs", "cs-CZ");
        languageMap.put("da", "da-DK");
        languageMap.put("nl", "nl-NL");
        languageMap.put("doi", "doi-IN");
        languageMap.put("en", "en-US");
        languageMap.put("eo", "eo-US");
        languageMap.put("et", "et-EE");
        languageMap.put("ee", "ee-GH");
        languageMap.put("fi", "fi-FI");
        languageMap.put("fr", "fr-FR");
        languageMap.put("fy", "fy-NL");
        languageMap.put("gl", "gl-ES");
        languageMap.put("ka", "ka-GE");
        languageMap.put("de", "de-DE");
        languageMap.put("el", "el-GR");
        languageMap.put("gu", "gu-IN");
        languageMap.put("gn", "gn-PY");
        languageMap.put("ht", "ht-HT");
        languageMap.put("ha", "ha-NG");
        languageMap.put("haw", "haw-US");
        languageMap.put("he", "he-IL");
        languageMap.put("hi", "hi-IN");
        languageMap.put("hmn", "hmn-CN");
        languageMap.put("hu", "hu-HU");
        languageMap.put("is", "is-IS");
        languageMap.put("ig", "ig-NG");
        languageMap.put("id", "id-ID");
        languageMap.put("ga", "ga-IE");
        languageMap.put("it", "it-IT");
        languageMap.put("ilo", "ilo-PH");
        languageMap.put("ja", "ja-JP");
        languageMap.put("jw", "jw-ID");
        languageMap.put("kn", "kn-IN");
        languageMap.put("kk", "kk-KZ");
        languageMap.put("km", "km-KH");
        languageMap.put("ko", "ko-KR");
        languageMap.put("ku", "ku-TR");
        languageMap.put("ky", "ky-KG");
        languageMap.put("gom", "kok-IN");
        languageMap.put("kri", "kri-SL");
        languageMap.put("lo", "lo-LA");
        languageMap.put("la", "la-VA");
        languageMap.put("lv", "lv-LV");
        languageMap.put("lt", "lt-LT");
        languageMap.put("lb", "lb-LU");
        languageMap.put("ln", "ln-CD");
        languageMap.put("lg", "lg-UG");
        languageMap.put("mk", "mk-MK");
        languageMap.put("mg", "mg-MG");
        languageMap.put("ms", "ms-MY");
        languageMap.put("ml", "ml-IN");
        languageMap.put("mt", "mt-MT");
        languageMap.put("mi", "mi-NZ");
        languageMap.put("mr", "mr-IN");
        languageMap.put("mn", "mn-MN");
        languageMap.put("my", "my-MM");
        languageMap.put("mai", "mai-IN");
        languageMap.put("dv", "dv-MV");
        languageMap.put("mni", "mni-IN");
        languageMap.put("lus", "lus-IN");
        languageMap.put("ne", "ne-NP");
        languageMap.put("no", "no-NO");
        languageMap.put("ny", "ny-MW");
        languageMap.put("om", "om-ET");
        languageMap.put("ps", "ps-AF");
        languageMap.put("fa", "fa-IR");
        languageMap.put("pl", "pl-PL");
        languageMap.put("pt", "pt-PT");
        languageMap.put("pa", "pa-IN");
        languageMap.put("qu", "qu-PE");
        languageMap.put("ro", "ro-RO");
        languageMap.put("ru", "ru-RU");
        languageMap.put("sm", "sm-WS");
        languageMap.put("gd", "gd-GB");
        languageMap.put("sr", "sr-RS");
        languageMap.put("st", "st-ZA");
        languageMap.put("sn", "sn-ZW");
        languageMap.put("sd", "sd-PK");
        languageMap.put("si", "si-LK");
        languageMap.put("sk", "sk-SK");
        languageMap.put("sl", "sl-SI");
        languageMap.put("so", "so-SO");
        languageMap.put("es", "es-ES");
        languageMap.put("su", "su-ID");
        languageMap.put("sw", "sw-KE");
        languageMap.put("sv", "sv-SE");
        languageMap.put("sa", "sa-IN");
        languageMap.put("nso", "nso-ZA");
        languageMap.put("tl", "tl-PH");
        languageMap.put("tg", "tg-TJ");
        languageMap.put("ta", "ta-IN");
        languageMap.put("te", "te-IN");
        languageMap.put("th", "th-TH");
        languageMap.put("tr", "tr-TR");
        languageMap.put("ti", "ti-ER");
        languageMap.put("ts", "ts-ZA");
        languageMap.put("tw", "tw-GH");
        languageMap.put("uk", "uk-UA");
        languageMap.put("ur", "ur-PK");
        languageMap.put("uz", "uz-UZ");
        languageMap.put("vi", "vi-VN");
        languageMap.put("cy", "cy-GB");
        languageMap.put("xh", "xh-ZA");
        languageMap.put("yi", "yi-001");
        languageMap.put("yo", "yo-NG");
        languageMap.put("zu", "zu-ZA");


        String languageCode;
        if (languageMap.containsKey(lang)) {
            languageCode = languageMap.get(lang);
        } else {
            languageCode = "en-US"; // Default to English if the language code is not found in the map
        }
        isInput = true;
        // A new recognizer is created for each call, using the application context, in place of
        // the one before.
        speechRecognizer.destroy();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        speechRecognizer.setRecognitionListener(recognitionListener);
        // Asks for the chosen locale and shows a prompt; the calling package extra identifies this
        // app to the recognizer.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...");
        try {
            // Only the recognizer activity listens, so no in-place recognizer competes with it for
            // the microphone. The request code decides which branch of onActivityResult handles
            // the recognized text.
            startActivityForResult(recognizerIntent, requestCode);
        } catch (Exception e) {
            // Reached when the launch throws, for instance when no activity handles the recognize
            // action; the error is logged, the settings screen named by the action string below is
            // started in a new task, and a device error message is shown.
            Log.e("Speech recognizer", e.toString());
            Intent installIntent = new Intent();
            Log.e("Speech recognizer", e.toString());
            installIntent.setAction(
                    "com.android.settings.TTS_SETTINGS");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
            Toast.makeText(getApplicationContext(), getString(R.string.device_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result with data; a cancelled or failed recognition passes
        // through both branches untouched.
        if (requestCode == REQUEST_OK_PARTNER && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Takes the first entry of the recognizer's result list, its top match.
            String resultText = result.get(0);
            if (translatorExecution != null) {
                // Cancelling with interrupt makes the earlier task stop at its next isCancelled
                // check, so pieces of an older utterance are not added after the new one's.
                translatorExecution.cancel(true);
            }
            // Partner text goes in with secondLang as fromLang and firstLang as toLang, and its
            // entries are tagged PARTNER.
            translatorExecution = new TranslatorExecution(ChatActivity.this, resultText, secondLang, firstLang, ChatData.ChatType.PARTNER);
            translatorExecution.execute();
            isInput = false;
        }
        if (requestCode == REQUEST_OK_ME && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            String resultText = result.get(0);
            if (translatorExecution != null) {
                translatorExecution.cancel(true);
            }
            // Me text goes in with firstLang as fromLang and secondLang as toLang, and its entries
            // are tagged ME.
            translatorExecution = new TranslatorExecution(ChatActivity.this, resultText, firstLang, secondLang, ChatData.ChatType.ME);
            translatorExecution.execute();
            isInput = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both codes and labels, so codes stored while another screen was in front take
        // effect on return.
        setLanguageNames();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current recognizer, whichever one voiceInput or initViews created last.
        speechRecognizer.destroy();
    }

    /**
     * Reads both codes from storage and sets their labels by a linear scan of langCodeList. The
     * first side defaults to the device language and the second to "es" on an English device or
     * "en" otherwise; on a German device with nothing stored, first is "de" and second is "en".
     */
    private void setLanguageNames() {
        String currentLang = Locale.getDefault().getLanguage();
        // This local shadows the field and only holds the default; the field is assigned through
        // this.secondLang.
        String secondLang;
        if (currentLang.equals("en")) {
            secondLang = "es";
        } else {
            secondLang = "en";
        }
        firstLang = FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), currentLang);
        this.secondLang = FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), secondLang);
        int index = 0;
        // A code not found in langCodeList leaves its label unchanged; both sides can match in the
        // same pass, and index counts every entry so it stays aligned with langList.
        for (String code : langCodeList) {
            if (code.equals(firstLang)) {
                firstLangText.setText(langList[index]);

            }
            if (code.equals(this.secondLang)) {
                secondLangText.setText(langList[index]);
            }
            ++index;
        }
    }

    /**
     * Translates one recognized utterance off the main thread: doInBackground translates piece by
     * piece and publishes each result, and onProgressUpdate adds it to the chat on the main
     * thread. Its inputs are fixed at construction.
     */
    public class TranslatorExecution extends AsyncTask<Void, String, Boolean>
    {

        private WeakReference<ChatActivity> activityRef;
        private String text;
        private String fromLang;
        private String toLang;
        private ChatData.ChatType type;

 TranslatorExecution(ChatActivity activity, String text, String fromLang, String toLang, ChatData.ChatType type)
        {
            activityRef = new WeakReference<>(activity);
            this.text = text;
            this.fromLang = fromLang;
            this.toLang = toLang;
            this.type = type;
        }

        @Override
        public void onPreExecute()
        {
        }

        protected Boolean translateInBackground(Void[]... args)
        {
            // Splits the text with a size argument of 300 and translates each piece in order,
            // passing toLang before fromLang to the parser.
            ArrayList<String> pieces = Language.splitIntoPieces(this.text, 300);
            String translatedPiece;
            boolean published = false;
            for(String piece: pieces)
            {
                translatedPiece = LangJsonParser.translate(piece, this.toLang, this.fromLang);
                // An empty translation is skipped without publishing; cancellation is checked only
                // for pieces that did translate, so the loop carries on past empty ones.
                if (translatedPiece.isEmpty())
                {
                    continue;
                }
                else if (isCancelled())
                {
                    break;
                }
                else
                {
                    // Publishes the translation first and the source piece second;
                    // showTranslatedChunk reads them as args[0] and args[1].
                    this.publishProgress(translatedPiece, piece);
                    published = true;
                }
            }
            // True only when the task was not cancelled and at least one piece was published;
            // three pieces that all come back empty give false.
            return !isCancelled() && published;
        }

        /**
         * Receives the background result on the main thread and does nothing with it.
         */
        public void onTranslationFinished(Boolean result)
        {
            return;
        }

        public void showTranslatedChunk(String...args)
        {
            // Each published piece becomes its own chat entry, with its source piece as the text.
            // Only the text before "\n\n###dict" is kept, then trimmed. For example,
            // "Hola\n\n###dict..." becomes "Hola".
            items.add(new ChatData(args[1], args[0].split("\n\n###dict")[0].trim(), type, fromLang));
            // Hands the grown list to the adapter, then scrolls by the full display height;
            // RecyclerView stops at the end of its content, so this moves toward the newest entry
            // at the bottom. The empty placeholder is then hidden.
            adapter.setData(items);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            recyclerView.scrollBy(0, height);
            noneBackground.setVisibility(View.GONE);
        }

        @Override
        public Boolean doInBackground(Void...params)
        {
            // Wraps the varargs array in a two-dimensional array to match translateInBackground's
            // parameter, which never reads it.
            return translateInBackground(new Void[][]{params});
        }

        @Override
        public void onPostExecute(Boolean result)
        {
            // AsyncTask calls this on the main thread only when the task was not cancelled.
            onTranslationFinished(result);
        }

        @Override
        public void onProgressUpdate(String...data)
        {
            // Runs on the main thread for each publishProgress call, so each translated piece
            // shows up in the chat as soon as it is ready.
            showTranslatedChunk(data);
        }
    }
}
