package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments;

import static com.jalnora.speak.translate.all.language.translator.voice.photo.AppPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens the home screen's drawer opens: app language and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    @After
    public void tearDown() {
        pauseAll();
    }

    /**
     * Drawer positions: 3 opens the language list and 5 opens the privacy policy.
     */
    private static <T extends Activity> T fromDrawer(int item) throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.menuBtn).performClick();
        row(main.findViewById(R.id.recyclerView), item).findViewById(R.id.item).performClick();
        return open(next());
    }

    @Test
    public void languageListSearchesAndATapAppliesTheLanguageThatTheRestartedAppShows() throws Exception {
        ChangeLanguageScreen screen = fromDrawer(3);
        RecyclerView list = screen.findViewById(R.id.rv_lang);
        String[] active = screen.getResources().getStringArray(R.array.active_langs);
        // Every active language is listed.
        assertEquals(active.length, list.getAdapter().getItemCount());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.flag_img)).getDrawable());

        ((SearchView) screen.findViewById(R.id.et_search)).setQuery("span", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("(es)", ((TextView) row(list, 0).findViewById(R.id.item_result)).getText());
        tap(list, 0);
        idle(100);
        // The choice is kept in three places: FastSave, the default Locale and the locale helper's
        // preference.
        assertEquals("es", FastSave.getInstance().getString(MyApplication.Companion.getAPP_LANGUAGE(), ""));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString("Locale.Helper.Selected.Language", ""));
        // The restart (triggerRebirth, ending in System.exit) is pending; it must not run here.
        assertTrue(screen.getLangJob().isActive());
        screen.getLangJob().cancel(null);
        // The restart leads to the home screen, whose drawer now reads in Spanish.
        MainActivity restarted = open(new Intent(app(), MainActivity.class));
        // Row 3 of the drawer is the language entry, now in Spanish.
        assertEquals("Cambiar idioma", ((TextView) row(restarted.findViewById(R.id.recyclerView), 3)
                .findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void privacyPolicyShowsItsTextAndBackCloses() throws Exception {
        PrivacyPolicyScreen screen = fromDrawer(5);
        assertEquals(screen.getString(R.string.privacy_policy),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The policy is loaded into the WebView as the HTML of the string resource.
        String html = shadowOf((WebView) screen.findViewById(R.id.txtInformtation))
                .getLastLoadDataWithBaseURL().data;
        assertEquals(screen.getString(R.string.privacy_policy_text), html);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Touches the row at its centre, so the hit lands on the row itself.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well within a tap and short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
