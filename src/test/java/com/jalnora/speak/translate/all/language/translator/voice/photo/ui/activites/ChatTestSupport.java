package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnora.speak.R;

import com.jalnora.speak.translate.all.language.translator.voice.photo.local.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps for the chat, history and bookmarks tests: the home list, waiting, speech URLs. */
public final class ChatTestSupport {
    /**
     * Only static helpers, so no instances.
     */
    private ChatTestSupport() {
    }

    /**
     * Empties both tables through the app's DAOs. The database is a process-wide singleton, so rows
     * from earlier tests in this JVM would otherwise still be there.
     */
    public static void emptyTables() {
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        db.historyDao().deleteAll();
        db.bookmarkDao().deleteAll();
    }

    /** Taps the home list's item at pos and returns the intent the home screen started. */
    public static Intent home(int pos) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work that fills the home list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = main.findViewById(R.id.recycler);
        // A fixed layout makes the list bind its rows. Unbound positions give no view holder, and
        // 5000 px tall leaves room for every home row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        // The tap goes to the card inside the row, not to the row itself.
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper (with its clock, for players) until done holds, up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms of looper clock (10 s). Each round also sleeps for real so
        // background threads can finish. A timeout does not fail here: callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the translator and presses convert, as the user does; waits for the output. */
    public static void translate(TranslatorActivity t, String text) throws InterruptedException {
        TextView out = t.findViewById(R.id.etOutput);
        // Cleared first so the wait cannot end on text from an earlier translation.
        out.setText("");
        ((TextView) t.findViewById(R.id.etInput)).setText(text);
        t.findViewById(R.id.iv_convert).performClick();
        waitFor(() -> out.getText().length() > 0);
    }

    /** Runs the main looper and its clock for about a second, for work that leaves no sign. */
    public static void settle() throws InterruptedException {
        // 10 rounds move the looper clock on 1 s but sleep only 10 × 50 ms = 0.5 s for real.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The RecyclerView's row at pos, laid out. */
    public static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Gives every played URL 100 ms of media and returns the list of URLs played, in order. */
    public static List<DataSource> recordPlayed() {
        List<DataSource> played = new ArrayList<>();
        // The provider is static and asked by each player, possibly off the test thread, hence the
        // lock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            synchronized (played) {
                played.add(ds);
            }
            // 100 ms of duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        return played;
    }

    /**
     * The data source a player gets for speaking text in lang. The text is URL-encoded in UTF-8,
     * so "Good morning" becomes "Good+morning".
     */
    public static DataSource speech(String lang, String text) throws Exception {
        return DataSource.toDataSource("http://localhost:8765/speech?tl=" + lang + "&q="
                + URLEncoder.encode(text, "UTF-8"));
    }
}
