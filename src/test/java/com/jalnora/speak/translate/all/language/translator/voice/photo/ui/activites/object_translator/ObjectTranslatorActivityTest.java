/*
 * Robolectric tests of ObjectTranslatorActivity, run with native graphics so Bitmap pixels are
 * real. open() makes the user premium for an hour, stores English and Spanish as the pair, sets up
 * a back camera with backCamera(), opens the screen from home item 4 and waits until CameraX
 * reports the camera open. search() puts a red bitmap into the screen's private detectedObject
 * field by reflection and presses search, then waits for a results adapter. row() reads a result
 * as title|subTitle1|subTitle2. The camera provider is shared across the process, so tearDown()
 * shuts it down and the next test binds afresh.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.Gson;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.MainActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.objectdetection.DetectedObjectInfo;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.KeyStoreData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;

/** Object translation: home list → camera screen → detected object → labels in both languages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectTranslatorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ObjectTranslatorActivity> screen;

    @After
    public void tearDown() throws Exception {
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get(); // CameraX is process-wide
    }

    @Test
    public void detectedObjectIsListedInBothLanguages() throws Exception {
        ObjectTranslatorActivity a = open();
        assertTrue("camera opened for preview and analysis", cameraOpen());
        search(a);
        assertEquals("1 result", text(a.findViewById(R.id.bottom_sheet_title)));
        // The label red, then its text in the first and second languages: English keeps red,
        // Spanish gives Rojo.
        assertEquals("red|red|Rojo", row(a, 0));
    }

    @Test
    @Config(qualifiers = "es") // a Spanish device still speaks the English label in English
    public void rowCopiesSharesAndSpeaksTheLabel() throws Exception {
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Collects each player created so the voice button's request can be read; 100 ms of media
        // info lets any source prepare.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ObjectTranslatorActivity a = open();
        search(a);
        View row = ((RecyclerView) a.findViewById(R.id.product_recycler_view)).findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.clickboard).performClick();
        assertEquals("red", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a toast with the copied text.
        assertEquals("red", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("red", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.voice).performClick();
        waitFor(() -> !players.isEmpty() && shadowOf(players.get(0)).getDataSource() != null);
        // The voice request goes to the app's server speech endpoint, with tl=en for the label's
        // language and q set to the label.
        assertEquals(DataSource.toDataSource(app.getString(R.string.server_url) + "speech?tl=en&q=red"),
                shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void languageBarPicksAndSwapsTheLanguagesOfTheNextSearch() throws Exception {
        ObjectTranslatorActivity a = open();
        a.findViewById(R.id.changeLanguage).performClick();
        // changeLanguage swaps the pair, putting Spanish first and English second.
        assertEquals("Spanish English", text(a.findViewById(R.id.firstLangText)) + " " + text(a.findViewById(R.id.secondLangText)));

        a.findViewById(R.id.secondLangLayout).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
        ((SearchView) lang.findViewById(R.id.et_search)).setQuery("Spanish", false);
        RecyclerView list = lang.findViewById(R.id.rv_lang);
        // The list gets a real size so its first filtered match has a holder to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_item_card_view).performClick();
        screen.pause().resume(); // back from the language list
        assertEquals("Spanish", text(a.findViewById(R.id.secondLangText)));

        search(a);
        // Both languages are now Spanish, so both subtitles read Rojo.
        assertEquals("red|Rojo|Rojo", row(a, 0));
    }

    /** A back camera for CameraX, ML Kit started as Android starts it with the app, camera allowed. */
    public static void backCamera() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // getInstance throws IllegalStateException until ML Kit has been set up; only then is
            // the init provider started.
            MlKitContext.getInstance();
        } catch (IllegalStateException notYet) {
            // Acquiring the client starts the provider, and its creation sets up ML Kit; the
            // client is closed at once.
            app.getContentResolver().acquireContentProviderClient("com.jalnora.speak.mlkitinitprovider").close();
        }
        // A back camera at hardware level LIMITED, sensor turned 90 degrees, offering 320x240 both
        // as YUV_420_888 and as a plain output size.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240)).addOutputSize(new Size(320, 240)).build());
        // Registered under id "0" with the shadow CameraManager, where CameraX will find it.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", c);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The back camera is open: use cases are bound to a started screen. */
    public static boolean cameraOpen() {
        try {
            // Asks the process camera provider for the back camera's current state; any exception,
            // such as no provider or camera yet, counts as not open.
            CameraState state = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get()
                    .getCameraInfo(CameraSelector.DEFAULT_BACK_CAMERA).getCameraState().getValue();
            return state != null && state.getType() == CameraState.Type.OPEN;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the screen from the home list as a premium user, languages English and Spanish. */
    private ObjectTranslatorActivity open() throws Exception {
        KeyStoreData keys = new KeyStoreData(0);
        keys.addDuration(3600);
        // One hour in the key store, saved through SharedManager in the preferences named after
        // the app, makes the user premium so no ad gates the screen.
        new SharedManager(app.getSharedPreferences(app.getString(R.string.app_name), 0), new Gson(), app).setKeyStore(keys);
        FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(), "en");
        FastSave.getInstance().saveString(MyApplication.Companion.getSEC_LANG_CODE(), "es");
        backCamera();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView home = main.findViewById(R.id.recycler);
        home.measure(0, 0);
        // A 5000 px tall home list, so item 4 has a holder to click.
        home.layout(0, 0, 1080, 5000);
        home.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cardView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ObjectTranslatorActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ObjectTranslatorActivity.class, next).setup();
        // waitFor does not fail on timeout, so the first test asserts cameraOpen itself.
        waitFor(ObjectTranslatorActivityTest::cameraOpen);
        return screen.get();
    }

    /** The camera found a mostly red object; the user presses the search button. */
    private void search(ObjectTranslatorActivity a) throws Exception {
        Bitmap object = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // A 120x80 bitmap in one red, with a single blue pixel at the corner: 9599 of its 9600
        // pixels are red.
        object.eraseColor(Color.rgb(220, 20, 30));
        object.setPixel(0, 0, Color.BLUE);
        // detectedObject is private, so reflection sets it as if the camera had detected the
        // object.
        Field found = ObjectTranslatorActivity.class.getDeclaredField("detectedObject");
        found.setAccessible(true);
        found.set(a, new DetectedObjectInfo(object));
        RecyclerView rows = a.findViewById(R.id.product_recycler_view);
        // Clearing the adapter lets the wait below notice when a new result list arrives.
        rows.setAdapter(null);
        a.findViewById(R.id.product_search_button).performClick();
        waitFor(() -> rows.getAdapter() != null);
        // waitFor never fails by itself, so this assertion reports a timeout.
        assertNotNull("no results shown", rows.getAdapter());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
    }

    private static String row(ObjectTranslatorActivity a, int pos) {
        View v = ((RecyclerView) a.findViewById(R.id.product_recycler_view)).findViewHolderForAdapterPosition(pos).itemView;
        // Joins the row's three texts with | so one assertEquals checks all of them.
        return text(v.findViewById(R.id.title)) + "|" + text(v.findViewById(R.id.subTitle1)) + "|" + text(v.findViewById(R.id.subTitle2));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Runs the main looper until done holds, up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each moving the looper 100 ms and sleeping 100 ms of real time, about
        // 10 s; on timeout it returns without failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
