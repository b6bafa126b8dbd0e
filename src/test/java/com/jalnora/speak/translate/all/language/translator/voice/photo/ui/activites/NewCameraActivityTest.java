/*
 * Runs the photo translation path under Robolectric with native graphics. It opens the camera
 * screen from home's row 1 and feeds it a drawn picture through either the gallery picker or the
 * camera capture intent. It then checks the image size and turn the crop view shows, saves, and
 * checks the intent to TranslatorActivity. Every picture carries SENTENCE, so text recognition
 * must read that exact string back. Premium comes from a KeyStoreData saved through SharedManager;
 * otherwise rewarded ads are loaded and home is sent through a pause and resume before the camera
 * intent is read. Ad fill and show failure are static settings, reset after each test.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.gson.Gson;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** Photo translation: home list → NewCameraActivity → gallery or camera → crop → OCR → translator. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCameraActivityTest {
    /**
     * Drawn into every picture and expected back as the text1 extra.
     */
    private static final String SENTENCE = "Good morning my friend";
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void noFill() {
        StandInAdServer.setFill(false);
        StandInFullScreenAd.setShowFails(false);
    }

    /** Black text on white, upright, then turned by degrees as a sensor or gallery may store it. */
    private static Bitmap photo(int w, int h, int degrees) {
        // The picture is drawn upright at w by h; the final createBitmap applies the rotation, so
        // 1400 by 300 at -90 comes back 300 by 1400.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(48);
        p.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 16 px under the centre so the 48 px text lands about mid-height.
        c.drawText(SENTENCE, w / 2f, h / 2f + 16, p);
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, w, h, m, true);
    }

    /**
     * Runs all queued main-looper work without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the camera screen from the home list's "camera translate" row, behind the gate. */
    private NewCameraActivity openFromHome(boolean premium) {
        if (premium) {
            // The key store is saved before home is built, so home's camera row goes straight to
            // the camera screen.
            KeyStoreData keys = new KeyStoreData(0);
            keys.addDuration(3600);
            new SharedManager(app.getSharedPreferences(app.getString(R.string.app_name), 0), new Gson(), app)
                    .setKeyStore(keys);
        } else {
            app.loadRewardedAds(app); // as the splash screen does
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView list = home.get().findViewById(R.id.recycler);
        // Position 1 is the camera row; setup() plus idle() lays the list out so its view holder
        // exists.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        if (!premium) {
            // The camera intent is read only after this return from the rewarded ad's screen.
            home.pause().resume(); // back from the rewarded ad's screen
        }
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped before the camera screen is built, as a covered activity
        // would be.
        home.pause().stop(); // covered by the camera screen
        assertEquals(NewCameraActivity.class.getName(), next.getComponent().getClassName());
        // Set to fr so save() can prove that saving writes en over it.
        FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(), "fr");
        return Robolectric.buildActivity(NewCameraActivity.class, next).setup().get();
    }

    private Uri galleryFile(Bitmap b) throws Exception {
        // Each call writes the same cache file, as lossless PNG, and returns a file URI to it.
        File f = new File(app.getCacheDir(), "picked.png");
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    private void pickFromGallery(NewCameraActivity cam, Bitmap b) throws Exception {
        // The choice dialog is the latest dialog once the camera screen has opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent picker = shadowOf(cam).getNextStartedActivity();
        shadowOf(cam).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryFile(b)));
        idle();
    }

    /** Saves the crop and waits (up to 30 s) for the screen the save opens. */
    private static Intent save(NewCameraActivity cam) throws InterruptedException {
        cam.binding.saveBtn.performClick();
        Intent next = null;
        // Each pass sleeps 100 ms so recognition off the main thread can progress, drains the
        // looper so its posted result runs, and then looks for a started activity.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = shadowOf(cam).getNextStartedActivity();
        }
        assertNotNull("save opened nothing", next);
        assertEquals(TranslatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SENTENCE, next.getStringExtra("text1"));
        // The taal extra must be "1" as set by the camera screen.
        assertEquals("1", next.getStringExtra("taal"));
        assertEquals("en", FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), ""));
        assertTrue(cam.isFinishing());
        return next;
    }

    private static Rect shown(NewCameraActivity cam) {
        // The whole image's rectangle in the crop view, showing both the loaded size and its turn.
        return cam.binding.cropImageView.getWholeImageRect();
    }

    @Test
    public void galleryPhotoIsTurnedReadAndTranslated() throws Exception {
        NewCameraActivity cam = openFromHome(true);
        pickFromGallery(cam, photo(1400, 300, -90)); // stored on its side, 300x1400
        // The longer side 1400 is scaled to 1000, so the short side is 300 × 1000 / 1400 ≈ 214.
        assertEquals(new Rect(0, 0, 214, 1000), shown(cam)); // longer side bound to 1000
        // One click turns the image 90 degrees, which brings the sideways text back upright for
        // recognition.
        cam.binding.rotateBtn.performClick();
        assertEquals(90, cam.binding.cropImageView.getRotatedDegrees());

        TranslatorActivity translator = Robolectric.buildActivity(TranslatorActivity.class, save(cam)).setup().get();
        TextView out = translator.findViewById(R.id.etOutput);
        // The translated text appears later; this waits up to 100 passes of 100 ms.
        for (int i = 0; i < 100 && out.getText().length() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Buenos días Mi amigo", out.getText().toString());
    }

    @Test
    public void cameraPhotoIsTurnedUprightByItsExifOrientation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        NewCameraActivity cam = openFromHome(true);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(cam).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes a JPEG stored on its side, with the turn it needs in its EXIF, to
        // the app's FileProvider URI.
        File jpeg = new File(app.getCacheDir(), "sensor.jpg");
        try (OutputStream o = new FileOutputStream(jpeg)) {
            // 900 by 300 turned -90 is stored 300 by 900; the EXIF ROTATE_90 tag set next tells a
            // reader to turn it back.
            photo(900, 300, -90).compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // EXTRA_OUTPUT holds the URI the screen asked the camera to write to; the JPEG bytes are
        // copied there.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
            o.write(Files.readAllBytes(jpeg.toPath()));
        }
        // No data intent comes back, so the screen has to read the picture from its own output
        // URI.
        shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        // Upright 900 by 300 bound to 1000 gives 1000 by 333 (300 × 1000 / 900); ignoring the EXIF
        // turn would give 333 by 1000.
        assertEquals(new Rect(0, 0, 1000, 333), shown(cam));
        save(cam);
    }

    private void nonPremiumSave(boolean adServed, boolean showFails) throws Exception {
        // Fill is on so the rewarded ad that opens the camera screen is served.
        StandInAdServer.setFill(true); // the rewarded ad that opens the camera screen
        NewCameraActivity cam = openFromHome(false);
        StandInAdServer.setFill(adServed);
        StandInFullScreenAd.setShowFails(showFails);
        // The interstitial is loaded with the test's fill setting, and its presence must match
        // adServed.
        app.loadAds();
        idle();
        AdManagerInterstitialAd ad = app.getAdManagerInterstitialAd();
        assertEquals(adServed, ad != null);
        pickFromGallery(cam, photo(900, 300, 0));
        save(cam);
        if (adServed) {
            // A served ad must be used up or replaced by the time the translator opens, whether
            // its show succeeded or failed.
            assertNotSame("the interstitial was shown and closed, or failed", ad, app.getAdManagerInterstitialAd());
        }
    }

    @Test
    public void nonPremiumSaveWithoutAdOpensTheTranslator() throws Exception {
        nonPremiumSave(false, false);
    }

    @Test
    public void nonPremiumSaveOpensTheTranslatorAfterTheInterstitialCloses() throws Exception {
        nonPremiumSave(true, false);
    }

    @Test
    public void nonPremiumSaveOpensTheTranslatorWhenTheInterstitialFailsToShow() throws Exception {
        nonPremiumSave(true, true);
    }
}
