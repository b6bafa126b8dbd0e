/*
 * Robolectric tests of the bookmarks list, opened through the intent the home screen starts for
 * its item at position 5, each starting from emptied tables. Bookmarks are made on the translator
 * screen or inserted through BookmarkDao. The tests check what each row shows and that its play
 * button requests speech of its text. They check that a tap reopens TranslatorActivity even when
 * the interstitial cannot be shown. They also check that deletes update both list and table, with
 * an ad slot (view type 1) after the fifth row even with no ad served.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.BookmarkDao;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
    @Before
    public void empty() {
        emptyTables();
    }

    final BookmarkDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).bookmarkDao();

    static BookmarksActivity openBookmarks(int rows) throws Exception {
        BookmarksActivity b = Robolectric.buildActivity(BookmarksActivity.class, home(5)).setup().get();
        // waitFor returns after about ten seconds even if the count never matches; the caller's
        // assertions then fail.
        waitFor(() -> list(b).getAdapter().getItemCount() == rows);
        return b;
    }

    static RecyclerView list(BookmarksActivity b) {
        // The bookmarks screen reuses the history list's view id.
        return b.findViewById(R.id.rv_historylist);
    }

    static String rowText(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.item_input)).getText().toString();
    }

    @Test
    public void listsPlaysReopensAndClearsBookmarks() throws Exception {
        List<DataSource> played = recordPlayed();
        TranslatorActivity t = Robolectric.buildActivity(TranslatorActivity.class, home(0)).setup().get();
        translate(t, "Good morning");
        // The first bookmark stores the typed text and the second stores the translation, so the
        // rows read "Good morning" and then the Spanish output.
        t.findViewById(R.id.add_bookmarks_origin).performClick();
        translate(t, "The dog is black");
        t.findViewById(R.id.add_bookmarks_trans).performClick();
        // Recording started before the translations and is cleared after them, so only speech from
        // the play tap below is checked.
        played.clear();

        BookmarksActivity b = openBookmarks(2);
        RecyclerView rv = list(b);
        assertEquals(View.GONE, b.findViewById(R.id.txt_empty).getVisibility());
        assertEquals("no ad served: banner folds", View.GONE, b.findViewById(R.id.layoutViewAdd).getVisibility());
        assertEquals("Good morning", rowText(rv, 0));
        assertEquals("El perro es negro", rowText(rv, 1));

        // Play on the Spanish row asks for exactly one speech URL, with language es and that text.
        row(rv, 1).findViewById(R.id.play).performClick();
        waitFor(() -> !played.isEmpty());
        assertEquals(Arrays.asList(speech("es", "El perro es negro")), played);

        // Tapping the row starts TranslatorActivity, whose input is then filled with the
        // bookmark's text.
        row(rv, 0).performClick();
        Intent open = shadowOf(b).getNextStartedActivity();
        assertEquals(TranslatorActivity.class.getName(), open.getComponent().getClassName());
        t = Robolectric.buildActivity(TranslatorActivity.class, open).setup().get();
        assertEquals("Good morning", ((TextView) t.findViewById(R.id.etInput)).getText().toString());
        TextView out = t.findViewById(R.id.etOutput);
        waitFor(() -> out.getText().length() > 0);

        b.findViewById(R.id.deleteAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(0, dao.getAll().size());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void deleteKeepsAdSlotAfterFiveAndEmptyTextComesBack() throws Exception {
        // Six bookmarks give seven items: b0-b4, the slot at 5 and b5 at 6.
        for (int i = 0; i < 6; i++) dao.insert(new BookmarkData("b" + i, "en", "es"));
        BookmarksActivity b = openBookmarks(7);
        RecyclerView rv = list(b);
        assertEquals(1, rv.getAdapter().getItemViewType(5));
        assertEquals("b5", rowText(rv, 6));

        // The delete takes effect within the click, with no wait, leaving six items: b1-b5 at 0-4
        // and the slot still at 5.
        row(rv, 0).findViewById(R.id.delete).performClick();
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("b5", rowText(rv, 4));
        assertEquals(1, rv.getAdapter().getItemViewType(5));
        assertEquals(5, dao.getAll().size());
        for (BookmarkData d : dao.getAll()) assertNotEquals("b0", d.text);

        while (rv.getAdapter().getItemCount() > 0) row(rv, 0).findViewById(R.id.delete).performClick();
        // The loop above ends only when the adapter is empty, so every click on row 0 must shrink
        // it.
        assertEquals(0, dao.getAll().size());
        assertEquals(View.VISIBLE, b.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void tapOpensTheTranslatorWhenTheInterstitialFailsToShow() throws Exception {
        dao.insert(new BookmarkData("Good morning", "en", "es"));
        BookmarksActivity b = openBookmarks(1);
        MyApplication app = MyApplication.Companion.getInstance();
        // Ads are switched on only after the list has opened, and app.loadAds() then loads an
        // interstitial for the row tap to try to show.
        StandInAdServer.setFill(true);
        StandInFullScreenAd.setShowFails(true);
        try {
            app.loadAds();
            // The interstitial is loaded but fails to show, and the tap must still start the
            // translator right away.
            waitFor(() -> app.getAdManagerInterstitialAd() != null);
            row(list(b), 0).performClick();
            Intent open = shadowOf(b).getNextStartedActivity();
            assertEquals(new ComponentName(b, TranslatorActivity.class), open.getComponent());
            // The row's text travels in the text1 extra.
            assertEquals("Good morning", open.getStringExtra("text1"));
        } finally {
            StandInAdServer.setFill(false);
            StandInFullScreenAd.setShowFails(false);
        }
    }
}
