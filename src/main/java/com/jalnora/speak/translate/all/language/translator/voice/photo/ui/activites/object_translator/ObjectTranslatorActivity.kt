/*
 * Binds the back camera's preview and an analysis stream to this activity's lifecycle, runs each
 * frame through a stream-mode object detector on one camera thread, and draws the first object's
 * box from the main thread. The crop of that object is kept so the search button can hand it to
 * SearchEngine. The isDetecting flag is cleared by search and set again only when the result sheet
 * hides, and it gates both the camera thread and the main-thread result handler. The language
 * codes live in FastSave and are reread on every resume, so a pair changed elsewhere shows on
 * return.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.jalnora.speak.R
import com.jalnora.speak.databinding.ActivityObjectTranslatorBinding
import com.jalnora.speak.databinding.CameraPreviewOverlayBinding
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.LanguageActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.PermissionCalls
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BottomSheetData
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.objectdetection.DetectedObjectInfo
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.search.SearchEngine
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils.ScopedExecutor
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.ProductAdapter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Finds the object in front of the camera, and on the search button labels it and shows the
 * labels in the first and second language in the bottom sheet.
 */
class ObjectTranslatorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityObjectTranslatorBinding
    private lateinit var overlay: CameraPreviewOverlayBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Both are made on first use: the engine at the first search, the detector with the camera.
     */
    private var searchEngine: SearchEngine? = null
    private var detector: ObjectDetector? = null
    /**
     * Detection results are delivered through this wrapper of the main executor; it is shut down
     * in onDestroy along with the camera executor.
     */
    private lateinit var mainThreadExecutor: ScopedExecutor
    /**
     * A single thread, so frames are analysed one at a time; analyze runs here.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Used as parallel arrays: the name at index i is shown for the code at index i.
     */
    private lateinit var langList: Array<String>
    private lateinit var langCodeList: Array<String>
    private var firstLang = ""
    private var secondLang = ""

    /**
     * False while a search runs or its results are shown; frames are then dropped unread.
     */
    @Volatile
    private var isDetecting = true
    /**
     * The crop from the latest detected frame. It is written on the main thread by
     * onObjectsDetected and cleared by showObject(null), so the search button only ever sees a
     * current object or nothing.
     */
    private var detectedObject: DetectedObjectInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityObjectTranslatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The overlay layout is merged into the preview, so its views are children of it.
        overlay = CameraPreviewOverlayBinding.bind(binding.cameraPreview)
        mainThreadExecutor = ScopedExecutor(ContextCompat.getMainExecutor(this))

        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        setLanguageNames()

        ActivityCompat.requireViewById<View>(this, R.id.back).setOnClickListener { finish() }
        binding.changeLanguage.setOnClickListener {
            // Swaps the two stored codes, then rereads them so the labels and the firstLang and
            // secondLang fields follow; for example, first "en" and second "es" become first "es"
            // and second "en".
            FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, secondLang)
            FastSave.getInstance().saveString(MyApplication.SEC_LANG_CODE, firstLang)
            setLanguageNames()
        }
        binding.firstLangLayout.setOnClickListener {
            // Records which side was tapped (1 first, 2 second) in a shared field before opening
            // the language list; onResume rereads the codes on return.
            MyApplication.selected_lang_pos = 1
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        binding.secondLangLayout.setOnClickListener {
            MyApplication.selected_lang_pos = 2
            startActivity(Intent(this, LanguageActivity::class.java))
        }

        overlay.bottomPromptChip.setText(R.string.prompt_point_at_an_object)
        overlay.productSearchButton.visibility = View.GONE
        overlay.searchProgressBar.visibility = View.GONE
        overlay.productSearchButton.setOnClickListener {
            // The button is visible only while an object is shown, and a tap with no crop does
            // nothing.
            detectedObject?.let { search(it) }
        }
        setUpBottomSheet()

        // Back first closes the result sheet, which resumes detection through the sheet callback,
        // and only finishes when the sheet is already hidden.
        onBackPressedDispatcher.addCallback(this) {
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                finish()
            }
        }

        // Below API 23 the camera permission is granted at install, so this first check passes
        // there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
            PermissionCalls.requestPermissions(
                this,
                arrayOf<String?>(Manifest.permission.CAMERA),
                REQUEST_CODE
            )
        }
    }

    private fun setUpBottomSheet() {
        binding.bottomSheet.productRecyclerView.layoutManager = LinearLayoutManager(this)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        // With hiding allowed and the collapsed state skipped, the sheet is either expanded or
        // hidden. The state is set before the callback is added, so this first hide does not run
        // the reset below.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.bottomSheetScrimView.visibility = View.GONE
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Closing the results goes back to looking for an object.
                    binding.bottomSheetScrimView.visibility = View.GONE
                    showObject(null, 0, 0)
                    // Set after showObject(null) has cleared the old box and crop, so the next
                    // frame starts fresh.
                    isDetecting = true
                } else {
                    binding.bottomSheetScrimView.visibility = View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.bottomSheetScrimView.updateWithSlideOffset(slideOffset)
            }
        })
        binding.bottomSheetScrimView.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun setLanguageNames() {
        // Same defaults as SearchEngine, so the names shown are the languages translated to.
        val lan = Locale.getDefault().language
        // With nothing stored, the first side is the device language and the second is English, or
        // Spanish when the device is English: a device in "fr" gives fr and en, and one in "en"
        // gives en and es.
        firstLang = FastSave.getInstance().getString(MyApplication.FIRST_LANG_CODE, lan)
        secondLang = FastSave.getInstance()
            .getString(MyApplication.SEC_LANG_CODE, if (lan == "en") "es" else "en")
        // A code missing from the list leaves its label showing the previous name.
        langCodeList.forEachIndexed { i, code ->
            if (code == firstLang) binding.firstLangText.text = langList[i]
            if (code == secondLang) binding.secondLangText.text = langList[i]
        }
    }

    private fun startCamera() {
        // Stream mode suits a live feed of frames. The detector is kept in a field only so
        // onDestroy can close it.
        val detector = ObjectDetection.getClient(
            ObjectDetectorOptions.Builder()
                .setDetectorMode(ObjectDetectorOptions.STREAM_MODE)
                .build()
        )
        this.detector = detector
        val future = ProcessCameraProvider.getInstance(this)
        // Runs on the main executor once the provider is ready, so future.get() does not block
        // there.
        future.addListener({
            val cameraProvider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraPreview.previewView.surfaceProvider)
            // Keep-only-latest means frames arriving while analyze holds one replace each other,
            // and only the newest waits.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            // The local detector is captured so the analyzer never reads the nullable field.
            analysis.setAnalyzer(cameraExecutor) { image -> analyze(detector, image) }
            // Unbinding first means a second startCamera call does not bind the use cases twice.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Runs on the camera thread. The frame stays open until detection ends, so frames arriving
     * meanwhile are dropped.
     */
    private fun analyze(detector: ObjectDetector, image: ImageProxy) {
        if (!isDetecting) {
            image.close()
            return
        }
        val frame = image.toBitmap()
        val matrix = Matrix()
        // Rotates the frame upright, so the box is in the upright coordinates that GraphicOverlay
        // expects; a 90-degree rotation turns a 640x480 frame into 480x640. The bitmap is then
        // passed to the detector with rotation 0.
        matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
        val bitmap = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
        // The complete listener closes the frame whether detection succeeded or failed, which lets
        // the next frame in.
        detector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener(mainThreadExecutor) { objects -> onObjectsDetected(bitmap, objects) }
            .addOnCompleteListener { image.close() }
    }

    private fun onObjectsDetected(bitmap: Bitmap, objects: List<DetectedObject>) {
        // Checked again because a search may have started between reading the frame and getting
        // its result.
        if (!isDetecting) {
            return
        }
        // Only the first object is used. The box is copied because intersect changes the Rect it
        // is called on.
        val box = objects.firstOrNull()?.boundingBox?.let { Rect(it) }
        // A box reaching past the image is cut to it; one wholly outside counts as no object.
        if (box == null || !box.intersect(0, 0, bitmap.width, bitmap.height)) {
            showObject(null, 0, 0)
            return
        }
        // After intersect the box lies inside the bitmap, so the crop is valid: in a 480x640
        // image, a box of (-20,10,300,200) becomes (0,10,300,200) and gives a 300x190 crop.
        showObject(box, bitmap.width, bitmap.height)
        detectedObject = DetectedObjectInfo(
            Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height())
        )
    }

    /**
     * Shows the found object's box and the search button, or the prompt when box is null.
     */
    private fun showObject(box: Rect?, imageWidth: Int, imageHeight: Int) {
        // With a null box the sizes are zero, and the overlay draws nothing.
        overlay.cameraPreviewGraphicOverlay.showBox(box, imageWidth, imageHeight)
        if (box == null) {
            detectedObject = null
            overlay.productSearchButton.visibility = View.GONE
            overlay.bottomPromptChip.setText(R.string.prompt_point_at_an_object)
            overlay.bottomPromptChip.visibility = View.VISIBLE
        } else {
            overlay.productSearchButton.visibility = View.VISIBLE
            overlay.bottomPromptChip.visibility = View.GONE
        }
    }

    private fun search(info: DetectedObjectInfo) {
        // Cleared first, so new frames and any pending result cannot replace the box or the crop
        // while the search runs.
        isDetecting = false
        overlay.productSearchButton.visibility = View.GONE
        overlay.searchProgressBar.visibility = View.VISIBLE
        overlay.bottomPromptChip.setText(R.string.prompt_searching)
        overlay.bottomPromptChip.visibility = View.VISIBLE
        // The engine is made once, on first search, with the application context, and reused
        // afterwards.
        val engine = searchEngine ?: SearchEngine(applicationContext).also { searchEngine = it }
        engine.search(info) { _, results -> showResults(results) }
    }

    private fun showResults(results: List<BottomSheetData>) {
        overlay.searchProgressBar.visibility = View.GONE
        overlay.bottomPromptChip.visibility = View.GONE
        // The count both picks the plural form and fills the title's number.
        binding.bottomSheet.bottomSheetTitle.text =
            resources.getQuantityString(R.plurals.bottom_sheet_title, results.size, results.size)
        binding.bottomSheet.productRecyclerView.adapter =
            ProductAdapter(ArrayList(results), this, firstLang, secondLang)
        // Expanding makes the scrim visible through the sheet callback; detection stays off until
        // the sheet is hidden.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onResume() {
        super.onResume()
        // Picks up a pair changed in the language screen.
        setLanguageNames()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            // An empty result, as from a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                // Nothing can be shown without the camera.
                Toast.makeText(this, getString(R.string.give_permission_camera), Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both executors and closes the detector; the search engine is shut down only if a
        // search ever created it.
        mainThreadExecutor.shutdown()
        cameraExecutor.shutdown()
        detector?.close()
        searchEngine?.shutdown()
    }

    companion object {
        /**
         * Matches the code passed when requesting the camera permission.
         */
        private const val REQUEST_CODE = 101
    }
}
