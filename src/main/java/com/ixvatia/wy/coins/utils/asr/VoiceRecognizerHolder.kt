package com.ixvatia.wy.coins.utils.asr

/**
 * A page that owns a VoiceRecognizer for its React Native content.
 */
interface VoiceRecognizerHolder {
    fun getVoiceRecognizer(): VoiceRecognizer
}
