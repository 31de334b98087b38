package com.ixvatia.wy.coins.utils.asr

/**
 * Speech-to-text for React Native pages: partial and final texts go to the listener.
 */
interface VoiceRecognizer {
    interface Listener {
        fun onPartialResult(text: String) {}
        fun onResult(text: String)
        fun onError(code: Int, message: String)
    }

    val isListening: Boolean
    fun start(listener: Listener)
    fun stop()
    fun cancel()
    fun destroy()
}
