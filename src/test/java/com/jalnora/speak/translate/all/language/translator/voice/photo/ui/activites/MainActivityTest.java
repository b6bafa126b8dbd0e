/*
 * Exercises MainActivity's home list, drawer menu, dialogs and interstitial gating under
 * Robolectric, using helpers imported statically from AppPath such as home, open, row, next, idle
 * and assertOpens. Each test clicks a view, then reads the next started intent and checks which
 * screen or action it names. Ad behaviour is steered by the static setters StandInAdServer.setFill
 * and StandInFullScreenAd.setShowFails. Because those settings outlive a test, tearDown resets
 * both and calls pauseAll(). The launch count behind the rate dialog lives in FastSave under
 * MyApplication's ENTRANCE_COUNT key.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.AppPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.HistoryActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.ObjectTranslatorActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments.ChangeLanguageScreen;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments.PrivacyPolicyScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * For a user who is not premium, home rows 1 and 4 both lead here.
     */
    private static final Class<?> PREMIUM =
            com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity.class;

    /**
     * Resets the static ad settings so a filled or failing ad in one test does not reach the next.
     */
    @After
    public void tearDown() {
        StandInAdServer.setFill(false);
        StandInFullScreenAd.setShowFails(false);
        pauseAll();
    }

    @Test
    public void homeItemsOpenTheirScreensAndTheAdCellStaysEmptyWithoutAnAd() throws Exception {
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recycler);
        // Pairs of adapter position and expected screen; position 2 is left out because it holds
        // the ad cell checked after the loop.
        Object[][] items = {{0, TranslatorActivity.class}, {1, PREMIUM}, {3, ChatActivity.class},
                {4, PREMIUM}, {5, BookmarksActivity.class}, {6, HistoryActivity.class}};
        for (Object[] item : items) {
            // Each click's intent is taken with next() before the following click, so every pair
            // is checked against its own intent.
            row(list, (Integer) item[0]).findViewById(R.id.cardView).performClick();
            assertOpens((Class<?>) item[1], next());
        }
        // With no ad served, the ad cell's frameLayout must hold no child views.
        assertEquals(0, ((ViewGroup) row(list, 2).findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void premiumUserOpensCameraAndObjectTranslation() throws Exception {
        // Premium state is set before the launch, so home builds its list for a premium user.
        premium();
        MainActivity main = open(fromSplash(launcher(), 2100));
        RecyclerView list = main.findViewById(R.id.recycler);
        // Positions 1 and 4, which opened the premium screen above, must now open the camera
        // screen and object translation.
        row(list, 1).findViewById(R.id.cardView).performClick();
        assertOpens(NewCameraActivity.class, next());
        row(list, 4).findViewById(R.id.cardView).performClick();
        assertOpens(ObjectTranslatorActivity.class, next());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndIntents() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.menuBtn).performClick();
        // The drawer is checked only after idle(1000), since the click does not open it at once.
        idle(1000);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // The menu order pinned here is 0 premium, 1 rate dialog, 2 share, 3 language, 4 developer
        // page, 5 privacy, 6 mail; reordering the adapter breaks these checks.
        row(menu, 0).findViewById(R.id.item).performClick();
        assertOpens(PREMIUM, next());
        row(menu, 1).findViewById(R.id.item).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.likeIt));
        row(menu, 2).findViewById(R.id.item).performClick();
        // The share intent travels inside a chooser as EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
        row(menu, 3).findViewById(R.id.item).performClick();
        assertOpens(ChangeLanguageScreen.class, next());
        row(menu, 4).findViewById(R.id.item).performClick();
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer"));
        row(menu, 5).findViewById(R.id.item).performClick();
        assertOpens(PrivacyPolicyScreen.class, next());
        row(menu, 6).findViewById(R.id.item).performClick();
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
    }

    @Test
    public void burgerShowsAnInterstitialOnEverySecondClick() throws Exception {
        // Fill is on before home() so an interstitial is loaded while home starts.
        StandInAdServer.setFill(true);
        MainActivity main = home();
        MyApplication app = MyApplication.Companion.getInstance();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertNotNull(app.getAdManagerInterstitialAd());
        main.findViewById(R.id.menuBtn).performClick();
        // The ad is still held after the first burger click, so it was not shown then.
        assertNotNull(app.getAdManagerInterstitialAd());
        idle(1000);
        drawer.closeDrawers();
        idle(1000);
        main.findViewById(R.id.menuBtn).performClick();
        // After the second click the ad has been used; the drawer must still end up open once the
        // ad flow is over.
        assertNull(app.getAdManagerInterstitialAd());
        idle(1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void interstitialsThatFailToShowStillLeadOnFromHome() throws Exception {
        StandInAdServer.setFill(true);
        // Ads are served but each show call fails, so the failure path must release home just as a
        // closed ad does.
        StandInFullScreenAd.setShowFails(true);
        MainActivity main = home();
        MyApplication app = MyApplication.Companion.getInstance();
        main.findViewById(R.id.menuBtn).performClick();
        idle(1000);
        main.findViewById(R.id.menuBtn).performClick();
        // The failed show ends the wait as a closed ad does: the listener and the used ad are
        // cleared, and the drawer opened.
        assertNull(app.getAdManagerListener());
        assertNull(app.getAdManagerInterstitialAd());
        idle(1000);
        // Home rows still navigate after the failed show.
        row(main.findViewById(R.id.recycler), 0).findViewById(R.id.cardView).performClick();
        assertOpens(TranslatorActivity.class, next());
    }

    @Test
    public void sharedTextOpensTheTranslatorOnceNotAgainOnRotation() {
        // The shared text rides in the intent under SplashActivity.CONTENT_RECEIVER, as the splash
        // screen would pass it on.
        Intent shared = new Intent(app(), MainActivity.class)
                .putExtra(SplashActivity.CONTENT_RECEIVER, "good morning");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shared).setup();
        try {
            assertOpens(TranslatorActivity.class, next());
            // recreate() keeps the same intent; a null next() shows the translator is not started
            // a second time for the same text.
            main.recreate();
            assertNull(next());
        } finally {
            // Paused in finally so a failed assertion still leaves the activity paused.
            main.pause();
        }
    }

    @Test
    public void mailLinksWithoutAMailAppLeaveHomeWorking() throws Exception {
        MainActivity main = home();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents
        // nothing resolves, so the mail intents here have no handler.
        shadowOf(app()).checkActivities(true);
        main.findViewById(R.id.menuBtn).performClick();
        idle(1000);
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        row(menu, 1).findViewById(R.id.item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dislikeIt).performClick();
        // Row 6 starts ACTION_SENDTO, as the drawer test shows; after it and the dislike click,
        // the screen must still be running.
        row(menu, 6).findViewById(R.id.item).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateDialogOnEveryThirdLaunchAndTheCountRestartsAtTwelve() throws Exception {
        // With the count saved as 1, the first launch shows no dialog and the next one does; with
        // 11 saved, the next launch shows a new dialog and leaves the count at 0.
        String count = MyApplication.Companion.getENTRANCE_COUNT();
        FastSave.getInstance().saveInt(count, 1);
        MainActivity main = home();
        assertNull(ShadowDialog.getLatestDialog());
        Intent again = main.getIntent();
        open(again);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.likeIt).performClick();
        // likeIt starts a view intent whose data holds a store details path.
        assertTrue(next().getDataString().contains("details?id="));
        FastSave.getInstance().saveInt(count, 11);
        open(again);
        // The dialog must be a new one, not the earlier rate dialog, and must be showing.
        assertTrue(ShadowDialog.getLatestDialog() != rate && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, FastSave.getInstance().getInt(count, -1));
    }

    @Test
    public void backOnHomeAsksBeforeClosing() throws Exception {
        MainActivity main = home();
        // Back on home opens the exit dialog instead of finishing; no keeps the screen, yes
        // finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckFindsNoUpdateAndHomeWorksOn() throws Exception {
        MainActivity main = home();
        // Five seconds pass for the update check; no started activity means no update flow was
        // launched.
        idle(5000);
        assertNull(next());
        row(main.findViewById(R.id.recycler), 5).findViewById(R.id.cardView).performClick();
        assertOpens(BookmarksActivity.class, next());
    }
}
