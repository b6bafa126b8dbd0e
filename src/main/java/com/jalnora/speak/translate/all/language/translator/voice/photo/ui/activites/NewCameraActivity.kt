/*
 * Lets the user take or pick a photo, crop and rotate it, then reads its text with Firebase's
 * cloud document recognizer, identifies the language and opens TranslatorActivity with that text.
 * onCreate registers the result launchers and opens a source dialog; each source decodes the
 * image, scales it so its longer side is 1000 px and loads it into cropImageView, while a
 * cancelled source shows a toast and reopens the dialog after 500 ms. The camera path depends on
 * the `granted` state, which showDialog, checkPermissionsAndCapturePhoto and
 * onRequestPermissionsResult share. isReturningFromSettings lets onResume retry the camera once
 * the user comes back from app settings.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.appizona.yehiahd.fastsave.FastSave
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.jalnora.speak.R
import com.jalnora.speak.databinding.ActivityCameraBinding
import com.jalnora.speak.databinding.PermissionsDialogBinding
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.DisplayMetricsHandler
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.ExifUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.InputStream

class NewCameraActivity : AppCompatActivity() {

    lateinit var binding: ActivityCameraBinding
    private var isGranted = false
    /**
     * Holds "first", "true", "false" or "setting" and selects what the dialog's camera button
     * does; any value other than the first, second and fourth falls to the plain rationale dialog.
     */
    private var granted = "first"
    /**
     * Set just before the app settings screen opens; onResume clears it and rechecks the
     * permission, so the retry runs once per visit.
     */
    internal var isReturningFromSettings = false

    /**
     * Always the same file in filesDir, so each capture overwrites the previous photo; onCreate
     * sets it so the camera callback has a path to decode.
     */
    private lateinit var photoFile: File
    private lateinit var photoUri: Uri
    private lateinit var captureImageLauncher: ActivityResultLauncher<Uri>
    var dialog: Dialog? = null

    private lateinit var filePickerLauncher: ActivityResultLauncher<Intent>

    companion object {
        private const val REQUEST_CODE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity.NOT_SHOW_AD = false
        LocaleHelper.onCreate(this)
        photoFile = createImageFile()
        dialog = Dialog(this)

        binding.include4.back.setOnClickListener {
            finish()
        }
        // TakePicture writes into the Uri passed at launch; on success the file is decoded, turned
        // upright using its EXIF data, then scaled before display.
        captureImageLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
                if (success) {
                    val bitmap = BitmapFactory.decodeFile(photoFile.path)
                    val rotatedBitmap = ExifUtil.rotateBitmap(photoFile.path, bitmap)
                    binding.cropImageView.setImageBitmap(getResizedBitmap(rotatedBitmap, 1000))
                } else {
                    Toast.makeText(this, getString(R.string.no_image_selected), Toast.LENGTH_SHORT)
                        .show()
                    // lifecycleScope cancels this delayed reopen if the activity is destroyed
                    // within the 500 ms.
                    lifecycleScope.launch {
                        delay(500)
                        showDialog()
                    }
                }
            }


        // Register the file picker activity result launcher
        filePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Fallback result handler for the ACTION_GET_CONTENT picker, used only when
                    // the system photo picker is unavailable.
                    val data: Intent? = result.data
                    val imageUri: Uri? = data?.data

                    // Handle the selected media URI
                    if (imageUri != null) {
                        // Use the selected media URI as needed
                        val inputStream: InputStream? = contentResolver.openInputStream(imageUri)
                        // use closes the stream even if decoding throws; a null bitmap comes back
                        // from getResizedBitmap as null.
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        binding.cropImageView.setImageBitmap(getResizedBitmap(bitmap, 1000))
                    } else {
                        // No media selected or operation canceled
                        Toast.makeText(
                            this,
                            getString(R.string.no_media_selected),
                            Toast.LENGTH_SHORT
                        ).show()
                        lifecycleScope.launch {
                            delay(500)
                            showDialog()
                        }
                    }

                } else {
                    // No media selected or operation canceled
                    Toast.makeText(this, getString(R.string.no_media_selected), Toast.LENGTH_SHORT)
                        .show()
                    lifecycleScope.launch {
                        delay(500)
                        showDialog()
                    }
                }
            }

        binding.saveBtn.setOnClickListener {
            imageDone()
        }
        binding.rotateBtn.setOnClickListener {
            binding.cropImageView.rotateImage(90)
        }
        // Cancelling the source dialog first also fires its cancel listener, which calls finish as
        // well.
        onBackPressedDispatcher.addCallback(this) {
            dialog?.cancel()
            finish()
        }
        // The source dialog opens as soon as the activity is created, so the user must choose
        // camera or gallery before anything else.
        showDialog()
    }

    private fun capturePhoto() {
        photoFile = createImageFile()
        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws.
        photoUri = FileProvider.getUriForFile(
            this,
            "com.jalnora.speak.translate.all.language.translator.voice.photo.fileprovider",
            photoFile
        )
        // This intent is only used to check that a camera app exists; the launcher builds its own
        // capture intent from photoUri.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Check if there is a camera app available to capture the photo
        if (intent.resolveActivity(packageManager) != null) {
            captureImageLauncher.launch(photoUri)
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_camera_app_found),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun createImageFile(): File {
        val fileName = "camera_photos.png"
        val storageDir = this.filesDir
        return File(storageDir, fileName)
    }

    /**
     * Builds a fresh Dialog on every call and replaces `dialog`; the close icon and a cancel (such
     * as the back key) both finish the activity, while outside taps are ignored.
     */
    internal fun showDialog() {
        val dialogBinding: PermissionsDialogBinding =
            PermissionsDialogBinding.inflate(layoutInflater)
        dialog = Dialog(this).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        dialog?.setContentView(dialogBinding.root)
        // Width is the screen width minus 50 pixels; height fits the content.
        dialog?.window?.setLayout(DisplayMetricsHandler.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)

        dialogBinding.imgClose.setOnClickListener {
            dialog?.dismiss()
            finish()
        }

        dialog?.setOnCancelListener {
            finish()
        }

        dialogBinding.btnCamera.setOnClickListener {
            // "true" captures directly, "first" runs the permission check, "setting" shows the
            // rationale whose Allow opens this app's settings page, and anything else shows the
            // rationale that re-requests the permission.
            when (granted) {

                "true" -> capturePhoto()
                "first" -> {
                    checkPermissionsAndCapturePhoto()
                }

                "setting" -> showRationaleDialog {
                    isReturningFromSettings = true
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                    startActivity(intent)
                }

                else -> {
                    showRationaleDialog()
                }
            }
            // dismiss, unlike cancel, does not fire the cancel listener, so the activity stays
            // open while the chosen flow runs.
            dialog?.dismiss()
        }
        dialogBinding.btnGallery.setOnClickListener {
            dialog?.dismiss()
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
                // Launches the photo picker in single-select mode.
                pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                openFilePicker()
            }
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
    }

    /**
     * Registered as a property initializer, which runs during construction, before onCreate, as
     * registerForActivityResult allows; a null uri means the user left the picker without
     * choosing.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                binding.cropImageView.setImageBitmap(getResizedBitmap(bitmap, 1000))
            } else {
                Toast.makeText(this, getString(R.string.no_media_selected), Toast.LENGTH_SHORT)
                    .show()
                lifecycleScope.launch {
                    delay(500)
                    showDialog()
                }

            }
        }

    /**
     * Crops, recognizes text, identifies its language, then opens the translator; any failure in
     * either Firebase task shows a toast and finishes without navigating.
     */
    private fun imageDone() {
        // The spinner is shown first; with no cropped image it is hidden again and the user told.
        binding.progressBar.visibility = View.VISIBLE
        // getCroppedImage returning null means nothing is loaded to crop.
        val bitmap = binding.cropImageView.getCroppedImage() ?: run {
            binding.progressBar.visibility = View.GONE
            Toast.makeText(this, getString(R.string.no_image_selected), Toast.LENGTH_SHORT).show()
            return
        }
        val firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap)
        // Recognition runs through the cloud document recognizer, so the success and failure
        // listeners fire asynchronously once the request completes.
        val detector = FirebaseVision.getInstance().cloudDocumentTextRecognizer
        detector.processImage(firebaseVisionImage)
            .addOnSuccessListener { result ->
                val intent =
                    Intent(this@NewCameraActivity, TranslatorActivity::class.java)
                FirebaseNaturalLanguage.getInstance().languageIdentification
                    .identifyLanguage(result.text)
                    .addOnSuccessListener { languageCode ->
                        MyApplication.instance?.isRewardedAdShowed = false
                        MyApplication.instance?.isRewardedAdViewed = false
                        // The detected code is stored under FIRST_LANG_CODE for later screens to
                        // read.
                        FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, languageCode)
                        // Premium users skip the interstitial and go straight to the translator.
                        if (FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)) {
                            // Both extras, "text1" with the recognized text and "taal" set to "1",
                            // are added on every navigation path below.
                            intent.putExtra("text1", result.text)
                            intent.putExtra("taal", "1")
                            startActivity(intent)
                            finish()
                        } else {
                            // The listener is set before requesting the interstitial so its
                            // callbacks reach this activity; onComplete clears the listener and
                            // ad, reloads ads, then navigates.
                            MyApplication.instance?.adManagerListener = object : AdManagerListener {
                                override fun onComplete() {
                                    MyApplication.instance?.adManagerListener = null
                                    MyApplication.instance?.adManagerInterstitialAd = null
                                    MyApplication.instance?.loadAds()
                                    intent.putExtra("text1", result.text)
                                    intent.putExtra("taal", "1")
                                    startActivity(intent)
                                    this@NewCameraActivity.finish()
                                }

                                // An interstitial that fails to show resets and reloads the ad
                                // state, and the translator opens as after a closed ad.
                                override fun onError() = onComplete()
                            }
                            // `!!` throws if MyApplication.instance is null; when the call returns
                            // false, the same reset, reload and navigation as onComplete run here
                            // directly.
                            if (!MyApplication.instance!!.requestNewInterstitial(this)) {
                                MyApplication.instance?.adManagerListener = null
                                MyApplication.instance?.adManagerInterstitialAd = null
                                MyApplication.instance?.loadAds()
                                intent.putExtra("text1", result.text)
                                intent.putExtra("taal", "1")
                                startActivity(intent)
                                finish()
                            }
                        }

                    }.addOnFailureListener {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.please_try_again),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.d("NEWCam", "imageDone: ${it.message}")
                        finish()
                    }
            }
            .addOnFailureListener { e ->
                Log.d("NEWCam", "imageDone: ${e.message}")
                Toast.makeText(
                    this,
                    resources.getString(R.string.please_try_again),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio, truncating the other
     * side, and also enlarges smaller images. Example with 1000: 4000x3000 gives ratio 1.333, so
     * 1000x750; 3000x4000 gives ratio 0.75, so 750x1000; a square takes the else branch and
     * becomes 1000x1000; 500x250 becomes 1000x500.
     */
    private fun getResizedBitmap(image: Bitmap?, maxSize: Int): Bitmap? {
        if (image == null) {
            return null
        }
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Already granted: capture and remember "true". Rationale suggested, after an earlier denial:
     * explain first, and Allow re-requests. Otherwise request directly; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkPermissionsAndCapturePhoto() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                capturePhoto()
                isGranted = true
                granted = "true"
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            ) -> {
                showRationaleDialog()
            }

            else -> {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CODE
                )
            }
        }
    }

    /**
     * Non-cancelable explanation dialog; Allow runs onAllow when given (used to open settings) or
     * else requests the camera permission again, and Cancel only closes it.
     */
    private fun showRationaleDialog(onAllow: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.permission_des))
        builder.setPositiveButton(getString(R.string.allow)) { dialog, _ ->
            dialog?.dismiss()
            if (onAllow != null) {
                onAllow()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CODE
                )
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.create().show()
    }

    private fun openFilePicker() {
        // ACTION_GET_CONTENT with an image MIME type lets any app that provides content pick an
        // image; the result goes to filePickerLauncher.
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        filePickerLauncher.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        // Only a return from the settings page triggers the recheck, so ordinary resumes do not
        // request the permission.
        if (isReturningFromSettings) {
            isReturningFromSettings = false
            checkPermissionsAndCapturePhoto()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, which is treated as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                capturePhoto()
                granted = "true"

            } else {
                // If any requested permission still allows a rationale, the system will show its
                // prompt again; otherwise the denial is permanent and only the settings page can
                // grant it.
                var canAskAgain = false
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        canAskAgain = true
                        break
                    }
                }
                // Example: denied with "don't ask again" gives canAskAgain false, so "setting",
                // and the next camera tap sends the user to settings.
                granted = if (!canAskAgain) "setting" else "false"

                if (canAskAgain) {
                    granted = "false"
                    // A plain denial reopens the source dialog so the user can pick from the
                    // gallery or try the camera again.
                    showDialog()
                } else {
                    // Permanent denial: Allow opens this app's settings page, and onResume
                    // rechecks on return.
                    showRationaleDialog {
                        isReturningFromSettings = true
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                        startActivity(intent)
                    }
                }

            }
        }
    }
}
