/*
 * Robolectric tests of TranslatorActivity covering translation, speech, voice input, language
 * choice, copy, share, bookmarks, history and the camera gate. Most tests reach the screen as a
 * user does. fromHome() builds MainActivity, clicks a home item and returns the intent it started;
 * open() builds that intent into the screen and keeps it as ctl and a. Translation and playback
 * finish off the main thread, so await() alternates draining the main looper with real sleeps
 * until a condition holds, and awaitTranslation() and played() rely on it. The Room database and
 * the ShadowMediaPlayer create listener are shared state: setUp() empties both tables and collects
 * every new MediaPlayer into players.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.StandInAdServer;
import com.google.gson.Gson;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The translator screen's jobs, each started the way the home list opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppDatabase db = AppDatabase.getDatabase(app);
    /**
     * CopyOnWriteArrayList lets players added by the create listener on another thread be read by
     * the test without locking.
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    private ActivityController<TranslatorActivity> ctl;
    private TranslatorActivity a;

    @Before
    public void setUp() {
        db.historyDao().deleteAll(); // the database instance outlives each test's application
        db.bookmarkDao().deleteAll();
        // From here on, each MediaPlayer created on any thread is appended in creation order;
        // played(n) depends on that order.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
    }

    @After
    public void tearDown() {
        // Restores unfilled ad requests for the following test.
        StandInAdServer.setFill(false);
    }

    /** The intent the home screen starts after a click on item pos (or on its own for pos < 0). */
    private static Intent fromHome(Intent mainIntent, int pos) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        idle();
        // pos < 0 skips the click, so the result is whatever MainActivity starts on its own, or
        // null.
        if (pos >= 0) {
            // layout() gives the list a real size first so the holder at pos exists; without it
            // findViewHolderForAdapterPosition returns null.
            layout(main.get().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.cardView).performClick();
            idle();
        }
        // Only the first started intent is returned; any later ones are ignored.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy(); // ends its premium-refresh job
        return next;
    }

    private static RecyclerView layout(RecyclerView rv) {
        // Measures with unspecified size, then lays out a fixed 1080 by 6000 box, tall enough for
        // holders down to home item 6; returns rv so calls chain.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Builds whichever activity the intent names, so callers can assert on the class they got;
        // the cast is unchecked because the class is looked up by name.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private void open(Intent intent) {
        ctl = Robolectric.buildActivity(TranslatorActivity.class, intent).setup();
        a = ctl.get();
        players.clear(); // a speech thread of an earlier test may end late
    }

    private void openFromHome() {
        open(fromHome(new Intent(app, MainActivity.class), 0));
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds with 100 ms of real sleep, about 15 s; on timeout it returns without
        // failing and leaves the next assertion to report it.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        // One last drain so main-thread work posted just as the condition turned true is applied
        // before the caller asserts.
        idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /** Types text, presses convert and waits until the translation has finished. */
    private String translate(String input) throws InterruptedException {
        ((TextView) a.findViewById(R.id.etInput)).setText(input);
        // The convert button starts the translation; the output is read only after the progress
        // bar is gone.
        click(R.id.iv_convert);
        awaitTranslation();
        return text(R.id.etOutput);
    }

    private void awaitTranslation() throws InterruptedException {
        // If the bar is already GONE when this is called, the wait ends at once.
        await(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    /** What the n-th media player was given to play. */
    private DataSource played(int n) throws InterruptedException {
        // n counts from 1; waits until at least n players exist and the n-th has a data source,
        // then returns that source.
        await(() -> players.size() >= n && shadowOf(players.get(n - 1)).getDataSource() != null);
        return shadowOf(players.get(n - 1)).getDataSource();
    }

    private static String lower(String s) {
        // Lowercasing in the default locale lets the checks on translated words ignore case.
        return s.toLowerCase();
    }

    @Test
    public void typedTextIsTranslatedAndStoredOnceInHistory() throws Exception {
        openFromHome();
        String out = translate("Good morning, my friend");
        // The output is passed as the failure message so a wrong translation is shown.
        assertTrue(out, lower(out).contains("buenos") && lower(out).contains("amigo"));
        List<HistoryData> rows = db.historyDao().getAll();
        assertEquals(1, rows.size());
        // These tests rely on English to Spanish being the starting pair; the row keeps the input
        // with both codes.
        assertEquals(Arrays.asList("Good morning, my friend", "en", "es"),
                Arrays.asList(rows.get(0).text, rows.get(0).lang, rows.get(0).langTrans));
    }

    @Test
    public void emptyInputGivesNothingAndOfflineSaysSo() throws Exception {
        openFromHome();
        // Empty input yields empty output and writes no history row.
        assertEquals("", translate(""));
        assertTrue(db.historyDao().getAll().isEmpty());
        // Clearing the active network info makes the screen see the device as offline for the rest
        // of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("", translate("Good morning"));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertTrue(db.historyDao().getAll().isEmpty());
    }

    @Test
    public void translationReplacingARunningOneStillGivesOutput() throws Exception {
        openFromHome();
        ((TextView) a.findViewById(R.id.etInput)).setText("Good morning, my friend");
        click(R.id.iv_convert);
        Thread.sleep(300); // the first task is under way when the second cancels it
        String out = lower(translate("my friend"));
        // Only the second input's words may appear, so the cancelled task must not write its
        // result over the new one.
        assertTrue(out, out.contains("amigo") && !out.contains("buenos"));
    }

    @Test
    public void voiceResultIsPutInTheInputAndTranslated() throws Exception {
        openFromHome();
        click(R.id.btnVoice);
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()); // only the recognizer screen listens
        // The screen instead starts the system recognizer for a result, asking for US English.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates come back; the screen is expected to use the first.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Good morning", "Good mourning")));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        awaitTranslation();
        assertEquals("Good morning", text(R.id.etInput));
        assertTrue(lower(text(R.id.etOutput)).contains("buenos"));
    }

    @Test
    public void speakPlaysEach120CharacterPieceAfterThePreviousCompletes() throws Exception {
        openFromHome();
        // Ten copies of the 25-character sentence, with the trailing space trimmed, give 249
        // characters.
        String said = new String(new char[10]).replace("\0", "Good morning, my friend. ").trim();
        String all = "\n" + said; // spoken text is a newline before each line
        String[] urls = new String[3];
        for (int n = 0; n < 3; n++) {
            // With the leading newline, all is 250 characters: pieces 0–120 and 120–240, then
            // 240–250, which holds only 10. Each URL is registered with a 1000 ms duration so its
            // player can prepare and complete.
            urls[n] = LangJsonParser.getSpeechUrl("en", all.substring(120 * n, Math.min(all.length(), 120 * n + 120)));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[n]), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ((TextView) a.findViewById(R.id.etInput)).setText(said);
        click(R.id.btnSpeak1);
        for (int n = 1; n <= 3; n++) {
            assertEquals(DataSource.toDataSource(urls[n - 1]), played(n));
            assertEquals(n, players.size()); // the next piece waits for the one before
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(n - 1)).getState());
            // Advancing 1000 ms of looper time completes the current piece, and only then may the
            // next player be created.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // After the third piece no fourth player appears.
        Thread.sleep(300);
        idle();
        assertEquals(3, players.size());
        try (InputStream in = new URL(urls[0]).openStream()) {
            // A WAV file begins with the bytes RIFF, so this shows the first URL returns audio.
            assertEquals("RIFF", new String(in.readNBytes(4))); // the server speaks the piece
        }
    }

    @Test
    public void closingTheScreenReleasesItsSpeechPlayer() throws Exception {
        // Every data source gets 1000 ms of media info, so whatever URL the screen builds can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openFromHome();
        ((TextView) a.findViewById(R.id.etInput)).setText("Good morning");
        click(R.id.btnSpeak1);
        played(1);
        ctl.pause().stop().destroy();
        // END is the MediaPlayer state after release(), reached here through destroying the
        // screen.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void listenToggleSwitchesSpeakingAfterTranslationAndItsIcon() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openFromHome();
        ImageView listen = a.findViewById(R.id.listenText);
        // The first press turns auto-speak off and shows the mute icon.
        click(R.id.listenText);
        assertEquals(R.drawable.volume_mute, shadowOf(listen.getDrawable()).getCreatedFromResId());
        translate("Good morning");
        Thread.sleep(300);
        // With auto-speak off, a finished translation creates no player.
        assertTrue(players.isEmpty());
        click(R.id.listenText);
        assertEquals(R.drawable.ic_volume1, shadowOf(listen.getDrawable()).getCreatedFromResId());
        String out = translate("Good morning");
        // Turned back on, the output is spoken in the target language, with the same leading
        // newline that typed text gets.
        assertEquals(DataSource.toDataSource(LangJsonParser.getSpeechUrl("es", "\n" + out)), played(1));
    }

    @Test
    public void swapTurnsCodesAndTextsAroundAndTranslatesBack() throws Exception {
        openFromHome();
        String out = translate("Good morning, my friend");
        click(R.id.img_change_lang);
        assertEquals(out, text(R.id.etInput));
        // The swap is persisted: the stored first and second codes are exchanged.
        assertEquals("es", FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), ""));
        assertEquals("en", FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), ""));
        assertEquals("Spanish", text(R.id.txt_first_lang));
        assertEquals("English", text(R.id.txt_second_lang));
        // The swap also translates the new input back into English, and that writes a second
        // history row.
        awaitTranslation();
        assertTrue(text(R.id.etOutput), lower(text(R.id.etOutput)).startsWith("good morning"));
        // get(1) assumes getAll lists rows in insertion order: the English input first, then the
        // swapped Spanish one.
        HistoryData last = db.historyDao().getAll().get(1);
        assertEquals(Arrays.asList(out, "es", "en"), Arrays.asList(last.text, last.lang, last.langTrans));
    }

    @Test
    public void pickedLanguagesShowAndAreUsedByTheNextTranslation() throws Exception {
        openFromHome();
        int[] bars = {R.id.firstLangLayout, R.id.secondLangLayout};
        String[] names = {"Spanish", "English"};
        // Each pass opens the language list from one bar, filters it by name and taps the first
        // match.
        for (int i = 0; i < 2; i++) {
            click(bars[i]);
            Intent pick = shadowOf(a).getNextStartedActivity();
            // Pausing before the list and resuming after it lets the screen pick up the choice as
            // it would on return.
            ctl.pause();
            LanguageActivity la = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
            ((SearchView) la.findViewById(R.id.et_search)).setQuery(names[i], false);
            layout(la.findViewById(R.id.rv_lang)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_item_card_view).performClick();
            // Tapping a language finishes the list screen.
            assertTrue(la.isFinishing());
            ctl.resume();
        }
        assertEquals("Spanish", text(R.id.txt_first_lang));
        assertEquals("English", text(R.id.txt_second_lang));
        // Spanish is now first and English second, so Spanish input comes back in English.
        assertEquals("Good morning", translate("Buenos días"));
    }

    @Test
    public void copySharesAndClearWorkOnTheOutput() throws Exception {
        openFromHome();
        String out = translate("Good morning");
        click(R.id.btnCopy);
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cb.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.btnShare);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps an ACTION_SEND intent that carries the output as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.btnRemovePaste);
        // Clear empties both fields; joining the two texts checks both at once.
        assertEquals("", text(R.id.etInput) + text(R.id.etOutput));
    }

    @Test
    public void bookmarkedInputAndOutputAreStoredAndListed() throws Exception {
        openFromHome();
        String out = translate("Good morning, my friend");
        click(R.id.add_bookmarks_origin);
        click(R.id.add_bookmarks_trans);
        click(R.id.add_bookmarks_trans); // cleared after a save: no second row
        List<BookmarkData> rows = db.bookmarkDao().getAll();
        assertEquals(2, rows.size());
        // The origin bookmark stores the input as English to Spanish; the translation bookmark
        // stores the output with the pair reversed.
        assertEquals(Arrays.asList("Good morning, my friend", "en", "es", out, "es", "en"), Arrays.asList(
                rows.get(0).text, rows.get(0).lang, rows.get(0).langTrans, rows.get(1).text, rows.get(1).lang, rows.get(1).langTrans));
        // Home item 5 opens the bookmarks list.
        Activity list = start(fromHome(new Intent(app, MainActivity.class), 5));
        assertEquals(BookmarksActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.rv_historylist);
        // Rows load asynchronously, so wait for two items before laying the list out.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(hasText(layout(rv), out) && hasText(rv, "Good morning, my friend"));
    }

    /**
     * Depth-first search of v and its children for a TextView whose text equals s exactly.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    @Test
    public void reopenedHistoryAndBookmarkEntriesComeBackTranslated() throws Exception {
        db.historyDao().insert(new HistoryData("Buenos días", "es", "en"));
        db.bookmarkDao().insert(new BookmarkData("Good morning, my friend", "en", "es"));
        // Each row gives the expected input, the first and second language names, and the start of
        // the translation.
        String[][] want = {{"Buenos días", "Spanish", "English", "good morning"}, {"Good morning, my friend", "English", "Spanish", "buenos"}};
        // Home items 6 and 5 open the history and bookmarks lists, each seeded above with one row.
        int[] homeItems = {6, 5}; // history, bookmarks
        for (int k = 0; k < 2; k++) {
            Activity list = start(fromHome(new Intent(app, MainActivity.class), homeItems[k]));
            RecyclerView rv = list.findViewById(R.id.rv_historylist);
            await(() -> rv.getAdapter().getItemCount() == 1);
            // Tapping a row starts TranslatorActivity with that text and its languages, and the
            // screen translates at once.
            layout(rv).findViewHolderForAdapterPosition(0).itemView.performClick();
            open(shadowOf(list).getNextStartedActivity());
            awaitTranslation();
            String[] w = want[k];
            assertEquals(Arrays.asList(w[0], w[1], w[2]),
                    Arrays.asList(text(R.id.etInput), text(R.id.txt_first_lang), text(R.id.txt_second_lang)));
            assertTrue(lower(text(R.id.etOutput)).startsWith(w[3]));
        }
    }

    @Test
    public void cameraButtonOpensCameraForPremiumAfterRewardOrElsePremiumScreen() throws Exception {
        // no ad served: the premium screen
        openFromHome();
        click(R.id.btnCamera);
        // With no ad loaded and no premium, the camera button leads to the purchase screen.
        assertEquals(PremiumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // an ad served and watched: the camera once this screen is back
        StandInAdServer.setFill(true);
        // Filling is now on, so this load gets a rewarded ad; idle lets its load callback run.
        MyApplication.Companion.getInstance().loadRewardedAds(a);
        idle();
        shadowOf(a).clearNextStartedActivities();
        click(R.id.btnCamera);
        // With an ad ready, the click shows it and starts nothing yet.
        assertNull(shadowOf(a).getNextStartedActivity());
        ctl.pause().stop().restart().start().resume(); // the ad's screen closes
        assertEquals(NewCameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // premium from the stored key store
        KeyStoreData keys = new KeyStoreData(0);
        // A key store with one hour added, saved through SharedManager in the preferences named
        // after the app, makes the user premium.
        keys.addDuration(3600);
        new SharedManager(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE), new Gson(), app).setKeyStore(keys);
        // A freshly opened screen reads the premium state, so the camera opens with no ad at all.
        openFromHome();
        click(R.id.btnCamera);
        assertEquals(NewCameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textHandedOnFromHomeIsInTheInput() {
        // pos -1: given a contentReceive extra, MainActivity starts the translator on its own and
        // passes that text on.
        open(fromHome(new Intent(app, MainActivity.class).putExtra("contentReceive", "Good night"), -1));
        assertEquals("Good night", text(R.id.etInput));
    }

    @Test
    public void textSharedStraightIntoTheScreenStaysInTheInput() throws Exception {
        // Started directly with a shared plain-text intent, skipping the home screen.
        open(new Intent(app, TranslatorActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Good morning"));
        // Waits out the translation the shared text may start, then checks the input was kept.
        awaitTranslation();
        assertEquals("Good morning", text(R.id.etInput));
    }
}
