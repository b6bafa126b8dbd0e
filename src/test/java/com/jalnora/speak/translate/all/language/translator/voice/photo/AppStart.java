/*
 * Drives the app from its launch the way the launcher would, following each screen it starts until
 * nothing new opens for a while. It then prints the last screen's visible texts and saves a PNG of
 * it. start runs the loop, and step advances the main looper. texts and collect gather the shown
 * text of the screen and of any open dialog, while forceLayout and screenshot render them.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host for build/start.sh: starts the app as Android's launcher does and follows the screens
 * the app opens until it waits for the user. Not part of the test suite (excluded in pom.xml).
 * System properties: start.text (a text shared into the app), start.offline (no network).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart {
    /**
     * All in milliseconds. Each round advances the clock by STEP_MS, and the walk ends once
     * QUIET_MS pass with no new start, or MAX_MS have passed in total.
     */
    private static final long STEP_MS = 500, QUIET_MS = 10_000, MAX_MS = 120_000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        String text = System.getProperty("start.text", "");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Boolean.getBoolean reads the system property start.offline, which is true only when it
        // is set to true, in any letter case.
        if (Boolean.getBoolean("start.offline")) {
            shadowOf(cm).setDefaultNetworkActive(false);
        } else {
            // Robolectric's default network lacks the INTERNET capability; the host is online.
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        // Without start.text the launcher's intent is used; with it, a plain-text share is aimed
        // at the app's package.
        Intent intent = text.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                        .putExtra(Intent.EXTRA_TEXT, text);
        ActivityController<?> current = null;
        long quiet = 0;
        // The loop keeps going while an intent is pending, so a chain of screens opened back to
        // back is followed even past MAX_MS.
        for (long t = 0; intent != null || (quiet < QUIET_MS && t < MAX_MS); t += STEP_MS) {
            if (intent != null) {
                ComponentName c = intent.getComponent();
                if (c == null) {
                    // A share intent names no class, so it is resolved through the package
                    // manager, as the system would pick a receiver.
                    ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
                    c = r == null ? null : new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                }
                // Intents for other apps are only printed, and they still reset the quiet count.
                if (c == null || !c.getPackageName().equals(pkg)) {
                    System.out.println("[start] the app hands an intent outside itself: " + intent);
                } else {
                    ActivityController<?> prev = current;
                    // The old screen is paused before the new one is set up and stopped after it,
                    // the order Android uses when one activity opens another.
                    if (prev != null) prev.pause();
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
                    current = Robolectric.buildActivity(cls, intent).setup();
                    if (prev != null) {
                        prev.stop();
                        // Only a screen that called finish is destroyed; the others stay stopped,
                        // as on a back stack.
                        if (prev.get().isFinishing()) prev.destroy();
                    }
                    step();
                    System.out.println("[start] screen: " + cls.getName() + "\n" + texts(current.get()));
                }
                quiet = 0;
            } else {
                step();
                quiet += STEP_MS;
            }
            // Each call takes one started intent off Robolectric's record, so intents started
            // together are handled on successive rounds.
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity last = current.get();
        System.out.println("[start] stopped at: " + last.getClass().getName()
                + " (waiting for the user)\n" + texts(last));
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        screenshot(last, png);
        System.out.println("[start] screenshot: " + png);
    }

    /** Runs the app's timers for one step and lets its background work catch up. */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        // The short real sleep gives threads off the main looper time to post their results before
        // the queue is drained again.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is showing; its texts follow a (dialog) marker, after the
        // screen's texts.
        if (d != null && d.isShowing()) {
            out.add("(dialog)");
            collect(d.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        // isShown also checks the ancestors, so a hidden view and all its children are skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add("  \"" + ((TextView) v).getText().toString().trim().replace("\n", " ") + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void forceLayout(View v) {
        // forceLayout marks only the view itself, so the walk reaches every child, making the next
        // measure redo the whole tree.
        v.forceLayout();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) forceLayout(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void screenshot(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        // Lays the whole screen out again first: a text set during a layout pass keeps no width.
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            // The dialog window is drawn centred over the screen, where a dialog window sits by
            // default.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
