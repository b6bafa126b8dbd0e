/*
 * Robolectric tests of the history list, each starting from emptied tables and reaching the screen
 * through the intent the home screen starts for its item at position 6. Rows come from real
 * translations or from direct HistoryDao inserts. The tests check row order, reopening a row in
 * TranslatorActivity, and single and clear-all deletes against both the adapter and the table.
 * With StandInAdServer filling, they also check the ad rows. Ad rows (view type 1) sit after each
 * group of five data rows, so a data row at adapter position p shows stored row p - p/6; 11 rows
 * give 13 items, with ads at 5 and 11.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase;
import com.jalnora.speak.translate.all.language.translator.voice.photo.local.HistoryDao;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.TranslatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Before
    public void empty() {
        emptyTables();
    }


    /** Opens history from the home list and waits until it lists rows entries. */
    static HistoryActivity openHistory(int rows) throws Exception {
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, home(6)).setup().get();
        // waitFor gives up after about ten seconds without throwing, so a wrong row count shows up
        // as a failing assertion in the caller, not here.
        waitFor(() -> count(h) == rows);
        return h;
    }

    static int count(HistoryActivity h) {
        // The adapter count includes ad rows, so with ads on it is larger than the number of
        // stored translations.
        return ((RecyclerView) h.findViewById(R.id.rv_historylist)).getAdapter().getItemCount();
    }

    static String rowText(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.item_input)).getText().toString();
    }

    @Test
    public void listsReopensDeletesAndClearsTranslations() throws Exception {
        HistoryActivity h = openHistory(0);
        assertEquals(View.VISIBLE, h.findViewById(R.id.txt_empty).getVisibility());
        TranslatorActivity t = Robolectric.buildActivity(TranslatorActivity.class, home(0)).setup().get();
        // Each translation made through the translator screen adds one history row, and the rows
        // keep the order they were made in.
        translate(t, "Good morning");
        translate(t, "The dog is black");

        h = openHistory(2);
        RecyclerView rv = h.findViewById(R.id.rv_historylist);
        assertEquals(View.GONE, h.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("no ad served: banner folds", View.GONE, h.findViewById(R.id.layoutViewAdd).getVisibility());
        assertEquals("Good morning", rowText(rv, 0));
        assertEquals("The dog is black", rowText(rv, 1));

        // Tapping a data row starts TranslatorActivity; that intent is then used to build the
        // screen so the reopened input can be checked.
        row(rv, 0).performClick();
        Intent open = shadowOf(h).getNextStartedActivity();
        assertEquals(TranslatorActivity.class.getName(), open.getComponent().getClassName());
        t = Robolectric.buildActivity(TranslatorActivity.class, open).setup().get();
        assertEquals("Good morning", ((TextView) t.findViewById(R.id.etInput)).getText().toString());
        TextView out = t.findViewById(R.id.etOutput);
        waitFor(() -> out.getText().length() > 0); // reopening translates again: one more row

        HistoryDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).historyDao();
        // Deleting position 1 removes "The dog is black". The count settles at 2, not 1, because
        // the list is read again from the table, which also holds the row the reopen above added.
        row(rv, 1).findViewById(R.id.delete).performClick();
        // A separate local is needed because h is reassigned earlier, and a lambda may only
        // capture effectively final variables.
        HistoryActivity list = h;
        waitFor(() -> count(list) == 2);
        rv = h.findViewById(R.id.rv_historylist);
        // No stored row may still carry the deleted text, whatever other rows the table holds.
        for (HistoryData d : dao.getAll()) assertNotEquals("The dog is black", d.text);
        assertEquals("Good morning", rowText(rv, 0));

        // Clear-all asks first. Pressing yes on the latest dialog must empty both the table and
        // the list, and this is checked with no wait, so the clear has to finish within the click.
        h.findViewById(R.id.deleteAll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertEquals(0, dao.getAll().size());
        assertEquals(0, count(h));
        assertEquals(View.VISIBLE, h.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void adSlotFollowsEveryFiveRowsAndDeleteRemovesOnlyThatRow() throws Exception {
        // The fill flag is static, so the finally block turns it off again for later tests.
        StandInAdServer.setFill(true);
        try {
            HistoryDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).historyDao();
            // Eleven rows give 13 items: rows 0-4 at 0-4, an ad at 5, rows 5-9 at 6-10, an ad at
            // 11 and row 10 at 12.
            for (int i = 0; i < 11; i++) dao.insert(new HistoryData("row " + i, "en", "es"));
            HistoryActivity h = openHistory(13);
            RecyclerView rv = h.findViewById(R.id.rv_historylist);
            // The ad view is added into the slot's frame only after it loads, so the test waits
            // for it before checking its type.
            waitFor(() -> ((ViewGroup) row(rv, 5).findViewById(R.id.frameLayout)).getChildCount() > 0);
            assertTrue(((ViewGroup) row(rv, 5).findViewById(R.id.frameLayout)).getChildAt(0) instanceof NativeAdView);
            assertEquals(1, rv.getAdapter().getItemViewType(11));
            assertEquals("row 4", rowText(rv, 4));
            assertEquals("row 5", rowText(rv, 6));
            assertEquals("row 10", rowText(rv, 12));

            // Position 6 holds row 5. Deleting it leaves ten rows and 12 items: the ad stays at 5,
            // a trailing ad sits at 11 after the second group of five, and row 6 moves up to
            // position 6.
            row(rv, 6).findViewById(R.id.delete).performClick();
            waitFor(() -> count(h) == 12);
            List<HistoryData> left = dao.getAll();
            assertEquals(10, left.size());
            for (HistoryData d : left) assertNotEquals("row 5", d.text);
            RecyclerView reloaded = h.findViewById(R.id.rv_historylist);
            assertEquals(1, reloaded.getAdapter().getItemViewType(5));
            assertEquals(1, reloaded.getAdapter().getItemViewType(11));
            assertEquals("row 6", rowText(reloaded, 6));
        } finally {
            StandInAdServer.setFill(false);
        }
    }

    @Test
    public void scrollingBackToAnAdRowDestroysTheAdItReplaces() throws Exception {
        StandInAdServer.setFill(true);
        try {
            HistoryDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).historyDao();
            // Seventeen rows give 20 items, with ad rows at 5, 11 and 17.
            for (int i = 0; i < 17; i++) dao.insert(new HistoryData("row " + i, "en", "es"));
            HistoryActivity h = openHistory(20);
            RecyclerView rv = h.findViewById(R.id.rv_historylist);
            ViewGroup frame = row(rv, 5).findViewById(R.id.frameLayout);
            waitFor(() -> frame.getChildCount() > 0);
            // The first ad shown at position 5 is kept so it can be checked after its slot has
            // been bound again.
            NativeAdView first = (NativeAdView) frame.getChildAt(0);
            // Scrolling this far both ways takes the ad row off screen and brings it back, so its
            // slot is bound anew.
            for (int i = 0; i < 40; i++) rv.scrollBy(0, 100); // down to the end and back up
            for (int i = 0; i < 40; i++) rv.scrollBy(0, -100);
            settle();
            // A null native ad on the old view is taken as the sign that it was destroyed when it
            // was replaced.
            assertNull("the replaced ad is destroyed", first.getNativeAd());
        } finally {
            StandInAdServer.setFill(false);
        }
    }
}
