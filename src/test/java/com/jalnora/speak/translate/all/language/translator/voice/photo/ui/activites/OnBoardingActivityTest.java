/*
 * Reaches OnBoardingActivity through AppPath's splash route helpers and checks its pager and
 * continue button. The first test expects three pages. It lets idle(2000) pass before reading each
 * page's title and subtitle, and expects continue to open MainActivity. The second seeds
 * startAppKey in the Prayer_pref1 preferences at 3, then expects continue to open the premium
 * screen and the counter to read 4 afterwards.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.AppPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalnora.speak.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    @After
    public void tearDown() {
        pauseAll();
    }

    @Test
    public void threePagesTurnWithTheirTitlesAndContinueGoesHome() throws Exception {
        OnBoardingActivity onboarding = open(fromSplash(launcher(), 5000));
        ViewPager2 pager = onboarding.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(onboarding.findViewById(R.id.indicator_view).isShown());
        // String ids for each page's title and text, in pager order; the pager must move on by
        // itself within each 2 s wait, since no swipe is made.
        int[][] pages = {{R.string.camera_translator, R.string.take_picture},
                {R.string.languages_translator, R.string.more_than},
                {R.string.voice_translator, R.string.translate_text}};
        for (int[] page : pages) {
            idle(2000);
            assertEquals(onboarding.getString(page[0]), text(onboarding, R.id.prem_title));
            assertEquals(onboarding.getString(page[1]), text(onboarding, R.id.tv_price));
        }
        onboarding.findViewById(R.id.btn_cont).performClick();
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void everyFourthLaunchContinueOpensThePremiumScreen() throws Exception {
        // commit() writes at once, so the value is stored before the splash route starts.
        app().getSharedPreferences("Prayer_pref1", 0).edit().putInt("startAppKey", 3).commit();
        OnBoardingActivity onboarding = open(fromSplash(launcher(), 5000));
        onboarding.findViewById(R.id.btn_cont).performClick();
        assertOpens(com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity.class, next());
        // The count went from the seeded 3 to 4 on this launch.
        assertEquals(4, app().getSharedPreferences("Prayer_pref1", 0).getInt("startAppKey", 0));
    }

    private static String text(OnBoardingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
