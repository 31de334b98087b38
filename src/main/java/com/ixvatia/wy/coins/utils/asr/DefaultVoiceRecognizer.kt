/*
 * Creates the platform recognizer on the first start and reuses it until destroy, attaching a
 * fresh listener bridge on every start. Partial results stream to the caller while listening. A
 * final result or an error ends the session and clears isListening, and stop, cancel and destroy
 * clear it too. destroy releases the recognizer, so the next start builds a new one.
 */
package com.ixvatia.wy.coins.utils.asr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * VoiceRecognizer over the platform SpeechRecognizer; reports an error when the device has no recognition service.
 */
class DefaultVoiceRecognizer(private val activity: Activity) : VoiceRecognizer {
    private var recognizer: SpeechRecognizer? = null
    override var isListening: Boolean = false
        private set

    override fun start(listener: VoiceRecognizer.Listener) {
        // Without a recognition service the caller gets ERROR_CLIENT at once and isListening stays
        // false.
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            listener.onError(SpeechRecognizer.ERROR_CLIENT, "Speech recognition is not available")
            return
        }
        // The recognizer is kept in the field so later starts reuse it.
        val sr = recognizer ?: SpeechRecognizer.createSpeechRecognizer(activity).also { recognizer = it }
        sr.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
            override fun onError(error: Int) {
                isListening = false
                listener.onError(error, "Speech recognition error $error")
            }
            override fun onResults(results: Bundle?) {
                isListening = false
                listener.onResult(firstText(results))
            }
            override fun onPartialResults(partialResults: Bundle?) {
                listener.onPartialResult(firstText(partialResults))
            }
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // Set before startListening, so a callback that clears it is not overwritten afterwards.
        isListening = true
        sr.startListening(intent)
    }

    /**
     * Takes the top hypothesis; a missing bundle or empty list yields an empty string.
     */
    private fun firstText(bundle: Bundle?): String =
        bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull().orEmpty()

    override fun stop() {
        // stopListening ends capture but still lets a final result arrive, unlike cancel, which
        // discards it.
        recognizer?.stopListening()
        isListening = false
    }

    override fun cancel() {
        recognizer?.cancel()
        isListening = false
    }

    override fun destroy() {
        recognizer?.destroy()
        recognizer = null
        isListening = false
    }
}
