package com.jalnora.speak.translate.all.language.translator.voice.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.Gson;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The launch path the app joins, as the tests of the start screens walk it. */
public final class AppPath {
    /**
     * Static, so the screens started by a test stay reachable for pauseAll after it ends.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Pauses the screens a test started, which ends their premium-refresh jobs; left running, those
     * jobs write the premium flag on into the tests that follow.
     */
    public static void pauseAll() {
        for (ActivityController<?> c : started) {
            try {
                // A screen that is already paused or gone throws; it is skipped so the others
                // still get paused.
                c.pause();
            } catch (RuntimeException alreadyPausedOrGone) {
            }
        }
        started.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long ms) {
        // Runs what is due now, then moves the clock ms ahead and runs what falls due on the way.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        // Pending work may start the next activity, so the looper runs before the started intents
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The launcher's intent, on a device online (Robolectric's default network lacks INTERNET). */
    public static Intent launcher() {
        online();
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    public static void online() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static Intent toSplash(Intent shared) {
        online();
        return shared.setClass(app(), SplashActivity.class);
    }

    /**
     * Starts the splash with the given intent, up to resumed, its frames held: its endless spinner
     * would otherwise run the clock on, frame by frame.
     */
    public static ActivityController<SplashActivity> splash(Intent launch) {
        // The choreographer stays paused for the rest of the test; nothing here resumes it.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launch);
        started.add(c);
        // Unlike setup() in open, this skips postCreate and visible.
        return c.create().start().resume();
    }

    /** Starts the splash with the given intent and returns what it starts after ms. */
    public static Intent fromSplash(Intent launch, long ms) {
        splash(launch);
        idle(ms);
        return next();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name a component; the activity class is loaded by that name.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        // setup() runs the screen through create, start, resume and visible, so its views can be
        // found and clicked.
        return c.setup().get();
    }

    /** A first, non-premium, online start: splash, onboarding closed, home screen. */
    public static MainActivity home() throws Exception {
        // The splash gets 5000 ms, and the screen it opens in that time is taken as the
        // onboarding.
        Activity onboarding = open(fromSplash(launcher(), 5000));
        onboarding.findViewById(R.id.img_close).performClick();
        return open(next());
    }

    /** Charges the key store as the app stores it, and the premium flag the app reads from it. */
    public static void premium() {
        SharedManager store = new SharedManager(
                app().getSharedPreferences(app().getString(R.string.app_name), 0), new Gson(), app());
        // getKeyStore returns a copy, so the change is kept only by the setKeyStore call below.
        KeyStoreData keys = store.getKeyStore();
        keys.addDuration(3600);
        store.setKeyStore(keys);
        // The flag comes from isPremiumValid, so it matches what the key store now holds.
        FastSave.getInstance().saveBoolean(MyApplication.Companion.getPREMIUM_USER(), keys.isPremiumValid());
    }

    public static View row(RecyclerView rv, int position) {
        // Only rows that fit within 1080x8000 are laid out; for any other row no holder is found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void assertOpens(Class<?> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
    }
}
