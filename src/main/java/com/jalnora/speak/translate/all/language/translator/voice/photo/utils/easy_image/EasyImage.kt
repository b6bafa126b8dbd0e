/*
 * Lets the user pick images from the camera or the gallery through one system chooser, and hands
 * them back as local files. Builder sets the two options. openChooser starts the chooser under a
 * private request code. The activity must then pass its onActivityResult arguments to
 * handleActivityResult. That method reads gallery URIs from the result intent or, when there are
 * none, the fixed camera file, and reports through Callbacks.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/**
 * Opens one chooser offering the camera and the gallery, and turns its result into local files.
 */
class EasyImage private constructor(
    private val context: Context,
    private val copyImagesToPublicGalleryFolder: Boolean,
    private val allowMultiple: Boolean
) {

    /**
     * onCanceled is reported with CHOOSER; the other two are reported with CAMERA_IMAGE or
     * GALLERY.
     */
    interface Callbacks {
        fun onImagePickerError(error: Throwable, source: MediaSource)
        fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)
        fun onCanceled(source: MediaSource)
    }

    class Builder(private val context: Context) {
        /**
         * Both options default to false: a camera photo is not added to the public gallery, and
         * the gallery allows a single pick.
         */
        private var copyImagesToPublicGalleryFolder = false
        private var allowMultiple = false

        fun setCopyImagesToPublicGalleryFolder(copy: Boolean): Builder {
            copyImagesToPublicGalleryFolder = copy
            return this
        }

        fun allowMultiple(allow: Boolean): Builder {
            allowMultiple = allow
            return this
        }

        fun build(): EasyImage {
            return EasyImage(context, copyImagesToPublicGalleryFolder, allowMultiple)
        }
    }

    /**
     * The camera writes here. The name is fixed, so the result can still be found after the
     * activity was recreated while the camera app was in front.
     */
    private val cameraFile: File
        get() = File(context.filesDir, "easy_image_camera.jpg")

    fun openChooser(activity: Activity) {
        // A stale photo must not pass for a new one when the camera app returns without writing.
        cameraFile.delete()
        // getUriForFile throws if no provider under AUTHORITY covers the files dir.
        val cameraUri = FileProvider.getUriForFile(activity, AUTHORITY, cameraFile)
        // The write grant lets the camera app save into the app's private file through the content
        // URI.
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val gallery = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        // The gallery is the chooser's main target and the camera is added as an extra initial
        // choice, so both appear in one list.
        val chooser = Intent.createChooser(gallery, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        activity.startActivityForResult(chooser, REQUEST_CODE_CHOOSER)
    }

    /**
     * Results of other request codes are ignored. A gallery result carries its URIs in the intent;
     * a camera result carries none and the photo is in cameraFile.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: Callbacks
    ) {
        if (requestCode != REQUEST_CODE_CHOOSER) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.CHOOSER)
            return
        }
        val uris = ArrayList<Uri>()
        // Several picks come back in clipData and a single pick in data, so clipData is checked
        // first. For example, two gallery images give two URIs, and a camera result gives none.
        val clipData = data?.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                uris.add(clipData.getItemAt(i).uri)
            }
        } else {
            data?.data?.let { uris.add(it) }
        }
        try {
            if (uris.isEmpty()) {
                val file = cameraFile
                // No URI means the camera was used. Because openChooser deleted the old file, a
                // length of 0 (which is also what a missing file gives) means the camera wrote
                // nothing.
                if (file.length() == 0L) {
                    throw IOException("The camera wrote no image to $file")
                }
                if (copyImagesToPublicGalleryFolder) {
                    // Only a copy goes to the public media store; the callback still gets the
                    // private file.
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver, file.absolutePath, file.name, null
                    )
                }
                callbacks.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.CAMERA_IMAGE)
            } else {
                // The index keeps names apart for images copied within the same millisecond.
                val files = uris.mapIndexed { index, uri -> MediaFile(copyToCache(activity, uri, index)) }
                callbacks.onMediaFilesPicked(files.toTypedArray(), MediaSource.GALLERY)
            }
        } catch (e: Exception) {
            // The source is told from whether any URI came back, the same test as above.
            callbacks.onImagePickerError(e, if (uris.isEmpty()) MediaSource.CAMERA_IMAGE else MediaSource.GALLERY)
        }
    }

    private fun copyToCache(activity: Activity, uri: Uri, index: Int): File {
        val file = File(activity.cacheDir, "easy_image_${System.currentTimeMillis()}_$index.jpg")
        val input = activity.contentResolver.openInputStream(uri)
            ?: throw IOException("Cannot open $uri")
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file
    }

    companion object {
        /**
         * Only results under this code are handled, so the caller's own request codes must differ
         * from it.
         */
        private const val REQUEST_CODE_CHOOSER = 34961
        private const val AUTHORITY =
            "com.jalnora.speak.translate.all.language.translator.voice.photo.fileprovider"
    }
}
