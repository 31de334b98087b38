package com.ixvatia.wanyu.speech.view

import speechlog.SpeechLogger

/** What the voice input layer reports: recording start/stop, the recognised text, errors. */
interface SpeechResultListener {
    fun onStart(size: SpeechLogger.SpeechSize) {}
    fun onStop(size: SpeechLogger.SpeechSize) {}
    fun onTimeout() {}
    /** The recognised text; by default handed to [onSpeechSuccess], the name the main screen overrides. */
    fun onFinalResult(text: String) = onSpeechSuccess(text)
    fun onSpeechSuccess(text: String) {}
    fun onSpeechError(size: SpeechLogger.SpeechSize) {}
    fun onSpeechCancel(size: SpeechLogger.SpeechSize) {}
    fun onPermissionDenied() {}
}
