/*
 * Robolectric tests of where SplashActivity leads and after how long, using AppPath helpers to
 * start it, let time pass and read the next started intent. A plain launch goes to onboarding even
 * when consent is still required, when the interstitial fails to show, or when the screen is
 * paused on the way. A premium user goes to MainActivity after about two seconds. Shared text
 * passes through onboarding to the translator, and selected text while offline goes through
 * MainActivity to the translator.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.AppPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.ump.ConsentInformation;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.OnBoardingActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.TranslatorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void tearDown() {
        // These switches are static, so they are reset after each test to keep later tests on the
        // defaults.
        ConsentInformation.setRequired(false);
        StandInAdServer.setFill(false);
        StandInFullScreenAd.setShowFails(false);
        pauseAll();
    }

    @Test
    public void launcherPassesConsentAndNoAdToOnboardingEvenWhenPausedOnTheWay() {
        ActivityController<SplashActivity> splash = splash(launcher());
        idle(100);
        // Pausing 100 ms in does not stop the splash: nothing has started after 4000 more ms, and
        // onboarding opens within a further 600 ms.
        splash.pause();
        idle(4000);
        assertNull(next());
        idle(600);
        assertOpens(OnBoardingActivity.class, next());
    }

    @Test
    public void consentStillRequiredAfterTheFormGoesOnToOnboarding() {
        ConsentInformation.setRequired(true);
        assertOpens(OnBoardingActivity.class, fromSplash(launcher(), 2100));
    }

    @Test
    public void interstitialThatFailsToShowGoesOnToOnboarding() {
        StandInAdServer.setFill(true);
        StandInFullScreenAd.setShowFails(true);
        assertOpens(OnBoardingActivity.class, fromSplash(launcher(), 4600));
    }

    @Test
    public void premiumUserReachesHomeAfterTwoSeconds() {
        premium();
        splash(launcher());
        // Nothing has started at 1900 ms, and MainActivity has opened by 2100 ms.
        idle(1900);
        assertNull(next());
        idle(200);
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void sharedTextReachesTheTranslatorThroughOnboarding() throws Exception {
        Intent send = toSplash(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "good morning"));
        OnBoardingActivity onboarding = open(fromSplash(send, 5000));
        // Closing onboarding starts the next screen, which must itself lead to the translator
        // carrying the shared text.
        onboarding.findViewById(R.id.img_close).performClick();
        assertTranslatorShows(next(), "good morning");
    }

    @Test
    public void selectedTextOfflineGoesStraightToTheTranslator() throws Exception {
        // With no active network, the selected text skips onboarding and reaches MainActivity
        // within 2100 ms.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        Intent process = toSplash(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "where is the station"));
        Intent main = fromSplash(process, 2100);
        assertOpens(MainActivity.class, main);
        assertTranslatorShows(main, "where is the station");
    }

    /**
     * The text must survive two hops: the given intent's screen has to start TranslatorActivity,
     * and that screen's input field then has to show the text.
     */
    private static void assertTranslatorShows(Intent main, String text) throws Exception {
        open(main);
        Intent translator = next();
        assertOpens(TranslatorActivity.class, translator);
        TranslatorActivity screen = open(translator);
        assertEquals(text, ((TextView) screen.findViewById(R.id.etInput)).getText().toString());
    }
}
