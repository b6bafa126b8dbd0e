package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.app.Application
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ExecutionException

/**
 * Hands out the process camera provider once it is ready; kept in a ViewModel so a rotated screen
 * gets the same LiveData back.
 */
class CameraXViewModel(application: Application) : AndroidViewModel(application) {
    private var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null

    fun getProcessCameraProvider(): LiveData<ProcessCameraProvider> {
        var liveData = cameraProviderLiveData
        // Only the first call asks for the provider; later calls, such as after rotation, get the
        // same LiveData.
        if (liveData == null) {
            liveData = MutableLiveData()
            cameraProviderLiveData = liveData
            val future = ProcessCameraProvider.getInstance(getApplication())
            // The value is set on the main thread, so observers get it there.
            future.addListener({
                try {
                    liveData.value = future.get()
                } catch (e: ExecutionException) {
                    Log.e(TAG, "Camera provider failed", e)
                } catch (e: InterruptedException) {
                    Log.e(TAG, "Camera provider failed", e)
                }
            }, ContextCompat.getMainExecutor(getApplication()))
        }
        return liveData
    }

    companion object {
        private const val TAG = "CameraXViewModel"
    }
}
