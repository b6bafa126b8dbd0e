/*
 * Lets the user take or choose one image, crop and rotate it, then turns the crop into text
 * through Firebase's cloud document recognizer and opens TranslatorActivity with that text.
 * onCreate checks permissions and opens the EasyImage chooser; its result comes back through
 * onActivityResult, which loads the picked file into the crop view. The save button then runs
 * recognition, language identification, storing of the detected code as FIRST_LANG_CODE, and for
 * users without premium a possible interstitial, before the translator starts and this screen
 * finishes. easyImage is created lazily and must exist before onActivityResult runs.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.canhub.cropper.CropImageView;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.ExifUtil;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image.EasyImage;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image.MediaFile;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image.MediaSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CameraActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public static final String TAG = "CameraActivity";
    CropImageView cropImageView;
    /**
     * Request code that routes a permission grant back to pickImage.
     */
    private int REQUEST_CAMERA = 2;
    String currentPhotoPath;
    public static final int REQUEST_FILE = 1;
    ImageButton saveBtn, rotateBtn;
    ProgressBar progressBar;

    private EasyImage easyImage;
    /**
     * When true, a permission grant does not open the picker.
     */
    boolean startAccessingIntent = false;

    private void updateImage(Bitmap realBitmap, Boolean hasRotation) {
        Glide.with(this)
                .asBitmap()
                .load(realBitmap)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {

                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            cropImageView.setImageBitmap(resizeImage(resource));
                            if (hasRotation) {
                                if (getFullScreenImage().getHeight() < getFullScreenImage().getWidth()) {
                                    cropImageView.rotateImage(90);
                                }
                            }
                        }, 100);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).submit();
    }

    /**
     * Halves both sides together until neither exceeds 1600, which keeps the ratio. For example,
     * 4000x3000 becomes 2000x1500, then 1000x750.
     */
    Bitmap resizeImage(Bitmap realImage) {
        int width = realImage.getWidth();
        int height = realImage.getHeight();

        while (width > 1600 || height > 1600) {
            width = width / 2;
            height = height / 2;
        }

        return Bitmap.createScaledBitmap(realImage, width, height, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Clearing the flag lets BookmarksActivity.onResume request an interstitial when it is
        // shown again.
        MainActivity.NOT_SHOW_AD = false;
        LocaleHelper.onCreate(this);

        startAccessingIntent = false;

        // Both sets need CAMERA; the second entry differs by platform version.
        String[] perms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
            };

        } else {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }

        TextView textView = findViewById(R.id.title);
        textView.setText(getString(R.string.camera));
        findViewById(R.id.back).setOnClickListener(view -> finish());

        cropImageView = findViewById(R.id.cropImageView);

        rotateBtn = findViewById(R.id.rotateBtn);
        progressBar = findViewById(R.id.progressBar);
        saveBtn = findViewById(R.id.saveBtn);
        // The progress bar is hidden only when there is no image; every completed path below
        // finishes the activity, so the button stays off once a recognition is started.
        saveBtn.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            // A null crop means the view has no image set.
            Bitmap croppedImage = cropImageView.getCroppedImage();
            if (croppedImage != null) {
                // Disabled before the request, so repeated taps cannot start a second recognition.
                saveBtn.setEnabled(false);
                FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(croppedImage);
                // The cloud recognizer sends the image to Firebase, so this step needs a network
                // connection and completes asynchronously.
                FirebaseVisionDocumentTextRecognizer detector = FirebaseVision.getInstance().getCloudDocumentTextRecognizer();
                detector.processImage(image).addOnSuccessListener(firebaseVisionDocumentText -> {
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    // Created once; each launch path below adds the same extras just before
                    // starting it.
                    Intent intent = new Intent(CameraActivity.this, TranslatorActivity.class);

                    FirebaseLanguageIdentification languageIdentifier =
                            FirebaseNaturalLanguage.getInstance().getLanguageIdentification();
                    // The detected language comes from the whole recognized text, not from the
                    // cropped image.
                    languageIdentifier.identifyLanguage(firebaseVisionDocumentText.getText())
                            .addOnSuccessListener(
                                    languageCode -> {

                                        // The rewarded-ad flags held in MyApplication are reset
                                        // for each new recognition.
                                        MyApplication.Companion.getInstance().setRewardedAdShowed(false);
                                        MyApplication.Companion.getInstance().setRewardedAdViewed(false);
                                        // Saved before the premium check, so the code is stored
                                        // whichever path launches the translator.
                                        FastSave.getInstance().saveString(MyApplication.Companion.getFIRST_LANG_CODE(), languageCode);


                                        // Premium users skip the ad step.
                                        if (FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                                            intent.putExtra("text1", firebaseVisionDocumentText.getText());
                                            intent.putExtra("taal", "1");
                                            startActivity(intent);
                                            finish();
                                        } else {

                                            // Ads config
                                            MyApplication.Companion.getInstance().setAdManagerListener(new AdManagerListener() {
                                                @Override
                                                public void onComplete() {
                                                    // Drop the shown ad and preload the next one
                                                    MyApplication.Companion.getInstance().setAdManagerListener(null);
                                                    MyApplication.Companion.getInstance().setAdManagerInterstitialAd(null);
                                                    MyApplication.Companion.getInstance().loadAds();

                                                    intent.putExtra("text1", firebaseVisionDocumentText.getText());
                                                    intent.putExtra("taal", "1");
                                                    startActivity(intent);
                                                    finish();
                                                }

                                                // An interstitial that fails to show ends as a
                                                // closed one does.
                                                @Override
                                                public void onError() {
                                                    onComplete();
                                                }
                                            });
                                            // Inside a lambda, this is still CameraActivity. A
                                            // false return means no interstitial was shown, so the
                                            // translator opens here.
                                            if (!MyApplication.Companion.getInstance().requestNewInterstitial(this)) {
                                                // These extras must match the other two launch
                                                // paths.
                                                intent.putExtra("text1", firebaseVisionDocumentText.getText());
                                                intent.putExtra("taal", "1");
                                                startActivity(intent);
                                                finish();
                                            }

                                        }
                                    })
                            .addOnFailureListener(
                                    e -> {
                                        // finish closes the screen, so the progress bar and the
                                        // disabled button are not restored.
                                        Log.e(TAG, "Error translate: " + e.getMessage());
                                        Toast.makeText(CameraActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                                        finish();
                                    });
                }).addOnFailureListener(e -> {
                    // Reached when text recognition fails, before any language step runs.
                    Log.e(TAG, "Error translate: " + e.getMessage());
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    finish();
                });
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CameraActivity.this, getString(R.string.no_image_selected), Toast.LENGTH_SHORT).show();
            }
        });

        // Each tap turns the crop view a further 90 degrees.
        rotateBtn.setOnClickListener(view -> cropImageView.rotateImage(90));

        // A recreated screen (rotated, or back from the camera app) already opened the chooser
        // and its result may be on its way, so it only gets the picker back.
        if (savedInstanceState != null) {
            initializeEasyImage();
        } else if (EasyPermissions.hasPermissions(this, perms)) {
            pickImage();
        } else {
            // Shows the rationale text first; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, REQUEST_CAMERA, perms)
                    .setRationale(getResources().getString(R.string.give_permission))
                    .setPositiveButtonText(getResources().getString(R.string.ok))
                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                    .build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // easyImage must be non-null here; pickImage creates it, or initializeEasyImage in
        // onCreate when the screen is recreated.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                // An error reopens the chooser, so the user stays in the picker until a pick or a
                // cancel.
                showPickerDialog();
            }

            @Override
            public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                if (imageFiles.length > 0) {
                    // Only the first file is used; the builder allows just one.
                    String photoPath = imageFiles[0].getFile().getAbsolutePath();
                    Bitmap imageBitmap = BitmapFactory.decodeFile(photoPath);
                    // Applies the orientation stored in the file's EXIF data, so the photo is
                    // upright before cropping.
                    imageBitmap = ExifUtil.rotateBitmap(photoPath, imageBitmap);

                    // Scales the longer side to exactly 1000, up or down.
                    cropImageView.setImageBitmap(getResizedBitmap(imageBitmap, 1000));
                } else {
                    // An empty pick reopens the chooser, as an error does.
                    showPickerDialog();
                }
            }

            @Override
            public void onCanceled(@NonNull MediaSource source) {
                // Cancelling the picker closes the screen, since there is nothing to crop.
                finish();
            }
        });

    }

    /**
     * Creates the picker on first use, then opens it again.
     */
    private void showPickerDialog() {
        if (easyImage == null) {
            initializeEasyImage();
        }

        easyImage.openChooser(this);
    }

    /**
     * Limits the picker to a single image and keeps copies out of the public gallery.
     */
    private void initializeEasyImage() {
        easyImage = new EasyImage.Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .allowMultiple(false)
                .build();
    }

    private Bitmap getFullScreenImage() {
        File imageFile = new File(currentPhotoPath);
        Bitmap myBitmap = null;
        try {
            myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFile));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return myBitmap;
    }

    /**
     * Fits the longer side to maxSize and derives the other side from the ratio. For example,
     * 4000x3000 gives a ratio of 1.33 and becomes 1000x750, while 3000x4000 becomes 750x1000. A
     * null image returns null.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = width / (float) height;
        // A square image takes the else branch and becomes maxSize by maxSize.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Same steps as showPickerDialog: create the picker lazily, then open the chooser.
     */
    private void pickImage() {
        if (easyImage == null) {
            initializeEasyImage();
        }

        easyImage.openChooser(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (startAccessingIntent) return;

        // Only the request made in onCreate opens the picker.
        if (requestCode == REQUEST_CAMERA) {
            pickImage();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial reported here closes the screen.
        finish();
    }
}
