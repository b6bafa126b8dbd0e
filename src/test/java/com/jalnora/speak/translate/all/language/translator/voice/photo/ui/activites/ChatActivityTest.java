/*
 * Robolectric tests of the two-sided voice chat screen, opened through the home screen's item at
 * position 3. Each microphone starts the system recognizer activity in its own language. The test
 * feeds the result back with receiveResult, and the screen adds a bubble with the said text and
 * its translation into the other side's language, spoken as speech URLs that recordPlayed records.
 * The tests also cover muting automatic speech, speaking a long bubble in pieces, copy, delete,
 * clearing, and swapping or picking languages.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Kept so a test can pause and resume the same screen after picking a language.
     */
    ActivityController<ChatActivity> controller;

    ChatActivity open() {
        controller = Robolectric.buildActivity(ChatActivity.class, home(3)).setup();
        return controller.get();
    }

    /** Taps a microphone and returns the recognizer request the screen started. */
    static Intent mic(ChatActivity a, int button) {
        a.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns from the queue of started
        // activities, so a later call will not see it again.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Answers the recognizer request as Android does and waits for the new bubble. */
    static void answer(ChatActivity a, Intent request, String said) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Taking the count before the answer lets the wait work whatever bubbles already exist.
        int before = rv.getAdapter().getItemCount();
        // The result carries the heard text as a one-item EXTRA_RESULTS list, the form the
        // recognizer returns.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said))));
        waitFor(() -> rv.getAdapter().getItemCount() > before);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSideIsTranslatedIntoTheOtherAndSpoken() throws Exception {
        List<DataSource> played = recordPlayed();
        ChatActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler);
        // By default the partner microphone listens in English (en-US), and its bubble is
        // translated into Spanish.
        Intent request = mic(a, R.id.btnVoicePartner);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        answer(a, request, "Good morning, my friend");
        assertEquals("Good morning, my friend", text(row(rv, 0), R.id.text));
        assertEquals("Buenos días, mi amigo", text(row(rv, 0), R.id.translatedText));
        assertEquals(View.GONE, a.findViewById(R.id.noneBackground).getVisibility());

        // The other microphone listens in Spanish (es-ES) and translates into English.
        request = mic(a, R.id.btnVoiceMe);
        assertEquals("es-ES", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        answer(a, request, "El perro es negro");
        assertEquals("The dog is black", text(row(rv, 1), R.id.translatedText));
        waitFor(() -> played.size() >= 2);
        // Both translations are spoken in order, each in its target language.
        assertEquals(Arrays.asList(speech("es", "Buenos días, mi amigo"), speech("en", "The dog is black")), played);
    }

    @Test
    public void micStartsOnlyTheRecognizerScreen() {
        ChatActivity a = open();
        assertNotNull(mic(a, R.id.btnVoiceMe));
        // The mic opens only the recognizer activity; the latest SpeechRecognizer has been handed
        // no request.
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
    }

    @Test
    public void bubbleSpeaksPieceByPieceCopiesAndDeletes() throws Exception {
        List<DataSource> played = recordPlayed();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is collected so the state of the last one can be
        // read.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        ChatActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler);
        // listenText turns automatic speech off, as the mute icon shows, so the new bubble is not
        // spoken.
        a.findViewById(R.id.listenText).performClick();
        assertEquals(R.drawable.volume_mute,
                shadowOf(((ImageView) a.findViewById(R.id.img_volume)).getDrawable()).getCreatedFromResId());
        // The sentence is long so that its translation passes 120 characters and is spoken in two
        // pieces.
        answer(a, mic(a, R.id.btnVoicePartner), "The house is big and the dog is black, and I would like "
                + "to eat an apple in the garden with my brother tomorrow morning before school.");
        String t = text(row(rv, 0), R.id.translatedText);
        assertTrue(t, t.length() > 120);
        settle();
        assertTrue("listening is off", played.isEmpty());

        row(rv, 0).findViewById(R.id.volume).performClick();
        waitFor(() -> played.size() >= 2);
        settle();
        // The expected pieces are the first 120 characters of the translation and then the rest,
        // both in Spanish.
        assertEquals(Arrays.asList(speech("es", t.substring(0, 120)), speech("es", t.substring(120))), played);
        // END is the MediaPlayer state after release(), so the player for the last piece must not
        // have been released.
        assertNotEquals("the last piece is left alone", ShadowMediaPlayer.State.END,
                players.get(players.size() - 1).getState());

        row(rv, 0).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(t, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting the only bubble empties the list and brings back the placeholder.
        row(rv, 0).findViewById(R.id.delete).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noneBackground).getVisibility());
    }

    @Test
    public void clearSwapAndPickLanguages() throws Exception {
        ChatActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler);
        answer(a, mic(a, R.id.btnVoicePartner), "Good morning");
        // Clear-all here empties the list at once, with no confirmation dialog.
        a.findViewById(R.id.deleteAll).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noneBackground).getVisibility());

        // Swapping puts Spanish first and English second, and the partner microphone now listens
        // in es-ES.
        a.findViewById(R.id.voiceBackground).performClick();
        assertEquals("Spanish", ((TextView) a.findViewById(R.id.firstLangText)).getText().toString());
        assertEquals("English", ((TextView) a.findViewById(R.id.secondLangText)).getText().toString());
        assertEquals("es-ES", mic(a, R.id.btnVoicePartner).getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // The second language is picked by searching for French in LanguageActivity and tapping
        // the first match, which finishes that screen.
        a.findViewById(R.id.secondLangLayout).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), pick.getComponent().getClassName());
        LanguageActivity la = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
        ((SearchView) la.findViewById(R.id.et_search)).setQuery("French", false);
        row(la.findViewById(R.id.rv_lang), 0).findViewById(R.id.menu_item_card_view).performClick();
        assertTrue(la.isFinishing());
        // The new choice is checked after pausing and resuming the chat screen, as on return from
        // LanguageActivity; the other microphone then listens in fr-FR.
        controller.pause().resume();
        assertEquals("French", ((TextView) a.findViewById(R.id.secondLangText)).getText().toString());
        assertEquals("fr-FR", mic(a, R.id.btnVoiceMe).getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
