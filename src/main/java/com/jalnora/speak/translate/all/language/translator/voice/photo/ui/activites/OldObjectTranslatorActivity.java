/*
 * Shows a live back-camera preview and feeds its frames to an object detector. When the detector
 * reports image labels through invoke, the camera stops and a bottom sheet opens that starts
 * translating each label from English into the user's first language. Camera setup waits for a
 * ProcessCameraProvider, delivered through a ViewModel, and for camera permission.
 * bindAllCameraUseCases unbinds everything and re-binds preview and analysis, and it runs on every
 * resume and each time the sheet is dismissed. The two chosen language codes live in FastSave and
 * are re-read into firstLang and secondLang on resume and whenever the swap button is pressed.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel;
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.LanguageData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.Language;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.AdsHelper;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.CameraXViewModel;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.GraphicOverlay;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.IObjectImageProcessor;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.ObjectDetectorProcessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own frame analyzer and as the detector's result listener, so both callbacks reach
 * the same camera and processor fields.
 */
public final class OldObjectTranslatorActivity extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, ImageAnalysis.Analyzer, ObjectDetectorProcessor.CloudBackListener {

    TextView firstLangText,secondLangText;
    String firstLang,secondLang;
    /**
     * Parallel arrays: the code at index i in langCodeList belongs to the display name at index i
     * in langList.
     */
    String[]langList,langCodeList;
    ImageView changeLang;
    private static final int RC_CAMERA = 100;

    private  PreviewView previewView;
    @Nullable
    private Preview previewUseCase;
    private GraphicOverlay graphicOverlay;
    private  ProcessCameraProvider cameraProvider;

    @Nullable
    private IObjectImageProcessor objectProcessor;
    @Nullable private ImageAnalysis analysisUseCase;
    private static final String TAG = "ObjectTranslatorActivity";
    /**
     * Set to true on each analysis rebind so the first frame after binding tells the overlay the
     * image size, then cleared so later frames skip that work.
     */
    private boolean needUpdateGraphicOverlayImageSourceInfo;
    /**
     * Created lazily on the first analysis bind and shut down only in onDestroy.
     */
    @Nullable private ExecutorService cameraExecutor;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_old_object_translator);
        // Both arrays must be loaded before setLanguageNames runs, because it walks them to find
        // display names.
        langList = getResources().getStringArray(R.array.language_name);
        langCodeList=getResources().getStringArray(R.array.language_code);

        firstLangText=findViewById(R.id.firstLangText);
        secondLangText=findViewById(R.id.secondLangText);
        setLanguageNames();
        previewView=findViewById(R.id.previewView);
        graphicOverlay = findViewById(R.id.graphic_overlay);

        changeLang=findViewById(R.id.changeLanguage);
        // Writes each current code into the other slot, then re-reads them. firstLang and
        // secondLang keep their old values until setLanguageNames runs, so the two writes don't
        // clobber each other; for example en/es becomes es/en.
        changeLang.setOnClickListener(view -> {
            FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(),secondLang);
            FastSave.getInstance().saveString(MyApplication.Companion.getSEC_LANG_CODE(),firstLang);
            setLanguageNames();
        });

        LinearLayout firstLangLayout=findViewById(R.id.firstLangLayout);
        LinearLayout secondLangLayout=findViewById(R.id.secondLangLayout);

        firstLangLayout.setOnClickListener(view -> {
            // Records which slot LanguageActivity should fill, 1 for first and 2 for second;
            // onResume re-reads the choice when this screen returns.
            MyApplication.Companion.setSelected_lang_pos(1);
            startActivity(new Intent(OldObjectTranslatorActivity.this, LanguageActivity.class));
        });

        secondLangLayout.setOnClickListener(view -> {
            MyApplication.Companion.setSelected_lang_pos(2);
            startActivity(new Intent(OldObjectTranslatorActivity.this, LanguageActivity.class));
        });
        ImageView back=findViewById(R.id.back);

        findViewById(R.id.noAds).setOnClickListener(view -> {
            // The button is only marked selected when AdsHelper.onClickAds returns false.
            boolean value=AdsHelper.onClickAds(OldObjectTranslatorActivity.this);
            if(!value)
            findViewById(R.id.noAds).setSelected(true);
        });


        back.setOnClickListener(v -> {
            onBackPressed();
        });

        // The provider arrives asynchronously, so binding is deferred until the observer stores
        // it. Without camera permission it asks through EasyPermissions using RC_CAMERA; otherwise
        // it binds the use cases right away.
        new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CameraXViewModel.class).getProcessCameraProvider()
                .observe(
                        this,
                        provider -> {
                            cameraProvider = provider;
                            if (!checkPermission()) {
                                EasyPermissions.requestPermissions(this, getString(R.string.give_permission_camera), RC_CAMERA, Manifest.permission.CAMERA);
                            } else {
                                //here load all use cases
                                bindAllCameraUseCases();
                            }
                        });
    }


    /**
     * Reads both codes from FastSave. The first defaults to the device language. The second
     * defaults to "es", or to "en" when the device language is not English, so a French device
     * starts as fr/en. It then sets each label to the name at the matching index in langList; a
     * code missing from langCodeList leaves its label unchanged.
     */
    private void setLanguageNames()
    {
        String lan= Locale.getDefault().getLanguage();
        String sec_lan="es";
        if(lan.equals("en")) {
            sec_lan = "es";
        }
        else
            sec_lan="en";

        firstLang=FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(),lan);
        secondLang=FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(),sec_lan);
        int i=0;
        for(String x:langCodeList) {
            if (x.equals(firstLang))
                firstLangText.setText(langList[i]);
            if (x.equals(secondLang))
                secondLangText.setText(langList[i]);
            i++;
        }
    }

    /**
     * Does nothing until the provider is stored. Unbinding everything first keeps repeated calls
     * from onResume and sheet dismissal from stacking use cases on the camera.
     */
    private void bindAllCameraUseCases() {
        if (cameraProvider != null) {
            // Unbind everything before re-binding the use cases.
            cameraProvider.unbindAll();
            bindPreviewUseCase();
            bindAnalysisUseCase();
        }
    }

    /**
     * Re-binds the camera after the sheet or LanguageActivity and refreshes labels changed on the
     * language screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindAllCameraUseCases();
        setLanguageNames();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops detection while the screen is hidden; the use cases themselves are bound to this
        // activity's lifecycle.
        if (objectProcessor != null) {
            objectProcessor.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (objectProcessor != null) {
            objectProcessor.stop();
        }
        // shutdown lets already queued frame tasks finish but accepts no new ones.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
    }

    private void bindPreviewUseCase() {
        if (cameraProvider == null) {
            return;
        }
        // Unbinding the old preview first means a rebind replaces it rather than adding a second
        // preview.
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        // A 4:3 preview from the back camera, drawn into previewView's surface and tied to this
        // activity's lifecycle.
        Preview.Builder builder = new Preview.Builder();
        builder.setTargetAspectRatio(AspectRatio.RATIO_4_3);
        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(
                /* lifecycleOwner= */ this, CameraSelector.DEFAULT_BACK_CAMERA, previewUseCase);
    }


    public boolean checkPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    /**
     * Tears down any previous analysis use case and processor, then builds a new
     * ObjectDetectorProcessor. It uses single-image detection with classification and a cloud
     * labeler that returns only labels at confidence 0.7 or above.
     */
    private void bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return;
        }
        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }
        if (objectProcessor != null) {
            objectProcessor.stop();
        }

        ObjectDetectorOptions detectorOptions = new ObjectDetectorOptions.Builder()
                        .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
                        .enableClassification().build();

        FirebaseVisionCloudImageLabelerOptions labelerOptions = new FirebaseVisionCloudImageLabelerOptions.Builder().setConfidenceThreshold(0.7f).build();

        objectProcessor =
                new ObjectDetectorProcessor(detectorOptions,labelerOptions);

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        analysisUseCase = builder.build();

        // One analysis thread for the screen's life, reused by every rebind.
        if (cameraExecutor == null) {
            cameraExecutor = Executors.newSingleThreadExecutor();
        }

        // Forces the overlay to take its source size from the next frame of this new use case.
        needUpdateGraphicOverlayImageSourceInfo = true;

        // analyze runs on cameraExecutor's single thread, not on the main thread.
        analysisUseCase.setAnalyzer( cameraExecutor, this);

        cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, CameraSelector.DEFAULT_BACK_CAMERA, analysisUseCase);
    }



    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void analyze(@Nullable ImageProxy imageProxy)
    {
        if(imageProxy!=null) {
            // Frames with no underlying image are skipped before any overlay or detector work.
            if(imageProxy.getImage()==null) return;
            if (needUpdateGraphicOverlayImageSourceInfo) {
                int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                // At 90 or 270 degrees the frame is sideways relative to the screen, so width and
                // height are swapped. For example, a 640x480 frame at 90 degrees gives the overlay
                // 480x640.
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    graphicOverlay.setImageSourceInfo(
                            imageProxy.getWidth(), imageProxy.getHeight(), false);

                } else {
                    graphicOverlay.setImageSourceInfo(
                            imageProxy.getHeight(), imageProxy.getWidth(), false);
                }
                needUpdateGraphicOverlayImageSourceInfo = false;
            }
            // Errors from processing one frame are logged and swallowed so the analyzer keeps
            // receiving later frames.
            try {
                if (objectProcessor != null) {
                    objectProcessor.processImageProxy(imageProxy, graphicOverlay,this);
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }


    /**
     * Only a LinkedList result is treated as labels; anything else is ignored. The camera is
     * unbound and the processor stopped so no new frames arrive while the sheet is open;
     * dismissing the sheet re-binds both.
     */
    @Override
    public void invoke(Object o) {

        if (o instanceof LinkedList) {
            LinkedList<FirebaseVisionImageLabel> items = (LinkedList<FirebaseVisionImageLabel>) o;

            cameraProvider.unbindAll();
            if (objectProcessor != null) {
                objectProcessor.stop();
            }

            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(OldObjectTranslatorActivity.this, R.style.bottomSheet);
            View sheetView = LayoutInflater.from(getBaseContext()).inflate(R.layout.include_bottom_sheet, findViewById(R.id.bottom_sheet), false);
            mBottomSheetDialog.setContentView(sheetView);


            mBottomSheetDialog.setOnDismissListener(dialogInterface -> {
                bindAllCameraUseCases();
            });
            recyclerView=mBottomSheetDialog.findViewById(R.id.recyclerView);

            ((TextView)mBottomSheetDialog.findViewById(R.id.matchFound)).setText(items.size()+" Matches found");

            // Labels are treated as English text and translated into the first selected language.
            TranslatorExecution task = new TranslatorExecution(items, "en", firstLang);
            task.execute();
            mBottomSheetDialog.show();
        }
    }

    /**
     * Non-static inner AsyncTask, so it can reach TAG and runs its loop on a background thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class TranslatorExecution extends AsyncTask<Void, String, Void> {
        private final LinkedList<FirebaseVisionImageLabel> items;
        private final ArrayList<LanguageData> newItems;
        private final String fromLang;
        private final String toLang;

        TranslatorExecution(LinkedList<FirebaseVisionImageLabel> result, String fromLang, String toLang) {
            this.items = result;
            this.fromLang = fromLang;
            this.toLang = toLang;
            newItems = new ArrayList<>();

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... v) {

            Log.d(TAG,"OK");
            // Each label's text is split by Language.splitIntoPieces with a size of 300, and each
            // piece is translated. Whenever a piece yields non-empty text, a translation of the
            // whole label is published. isCancelled is checked only after a piece has been
            // translated.
            for (int i = 0; i < items.size(); i++) {
                for (String str : Language.splitIntoPieces(items.get(i).getText(), 300)) {

                    final String translatedText = LangJsonParser.translate(str, fromLang, toLang);
                    if (translatedText.length() > 0) {
                        if (isCancelled()) break;
                        Log.d(TAG, items.toString());
                        publishProgress(LangJsonParser.translate(items.get(i).getText(), fromLang, toLang));
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            LinkedList<LanguageData> mLangData = new LinkedList<>();
            mLangData.clear();
            if (items != null && newItems != null) {
                for (int i = 0; i < items.size(); i++) {
                }
            }
        }
    }

}
