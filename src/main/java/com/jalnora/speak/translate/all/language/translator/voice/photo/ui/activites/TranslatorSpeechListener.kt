/*
 * Handles Android speech-recognition callbacks only by logging. Errors are logged with their
 * numeric code and final results with the recognized strings. Every other callback is empty.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log

class TranslatorSpeechListener : RecognitionListener {
    override fun onReadyForSpeech(bundle: Bundle) {
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onRmsChanged(v: Float) {
    }

    override fun onBufferReceived(bytes: ByteArray) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(i: Int) {
        // The code is one of SpeechRecognizer's ERROR_ constants.
        Log.d("TTT", "onError: $i")
    }

    override fun onResults(bundle: Bundle) {
        // RESULTS_RECOGNITION holds the candidate transcriptions, printed as a whole list.
        Log.d("SPEECH RESULTS", ">>> onResults" + bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))
    }

    override fun onPartialResults(bundle: Bundle) {
    }

    override fun onEvent(i: Int, bundle: Bundle) {
    }
}
