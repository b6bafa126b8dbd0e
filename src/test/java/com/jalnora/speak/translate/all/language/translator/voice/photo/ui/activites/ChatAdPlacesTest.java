/*
 * One Robolectric test, with StandInAdServer set to fill, that walks the chat, history and
 * bookmarks screens and checks that each ad place is used. These are the chat screen's small
 * native ad view, the history banner and its interstitial, and the bookmarks banner. It also
 * checks that tapping a history row still opens TranslatorActivity with the row's text after the
 * interstitial was taken.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.HistoryActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ad places of the chat, history and bookmarks screens for a non-premium user, with an ad served. */
@RunWith(RobolectricTestRunner.class)
public class ChatAdPlacesTest {
    @Before
    public void empty() {
        emptyTables();
    }

    @After
    public void noFill() {
        // The fill flag is static, so it is turned off after the test even if an assertion fails.
        StandInAdServer.setFill(false);
    }

    @Test
    public void servedAdsFillTheirPlacesAndTapsStillWork() throws Exception {
        StandInAdServer.setFill(true);
        MyApplication app = MyApplication.Companion.getInstance();
        // One translation gives the history list a row to tap.
        translate(Robolectric.buildActivity(TranslatorActivity.class, home(0)).setup().get(), "Good morning");

        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, home(3)).setup().get();
        ViewGroup small = c.findViewById(R.id.smallAddLayout);
        // The native ad is added only after it loads, so the test waits for the view to appear.
        waitFor(() -> small.getChildCount() > 0);
        assertTrue(small.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, small.getVisibility());

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, home(6)).setup().get();
        RecyclerView rv = h.findViewById(R.id.rv_historylist);
        // Waits for both the row and the app's interstitial to be loaded before tapping.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && app.getAdManagerInterstitialAd() != null);
        assertEquals(View.VISIBLE, h.findViewById(R.id.layoutViewAdd).getVisibility());
        AdManagerInterstitialAd interstitial = app.getAdManagerInterstitialAd();
        row(rv, 0).performClick();
        // The app no longer holds the same interstitial after the tap, which is how the test sees
        // it was used.
        assertNotSame("the interstitial was shown", interstitial, app.getAdManagerInterstitialAd());
        Intent open = shadowOf(h).getNextStartedActivity();
        assertEquals(TranslatorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Good morning", open.getStringExtra("text1"));

        BookmarksActivity b = Robolectric.buildActivity(BookmarksActivity.class, home(5)).setup().get();
        // The bookmarks table is empty, so there is no count to wait on; settle gives the banner
        // time to load.
        settle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.layoutViewAdd).getVisibility());
    }
}
