// Stand-in for the speech recognition SDK's callback interface: the members its engines call.
package xz

interface SpeechCallback {
    fun prepareEngine()
    fun logInfo(msg: String)
    fun logWarn(msg: String)
    fun logDebug(msg: String)
    fun onRecognitionError(netError: Boolean, code: String, errorText: String?)
    fun onPartialResult(text: String?)
    suspend fun requestAsrToken(): String?
    fun getAliAsrToken(): String
    fun getAliAppKey(): String
    fun getUseTime(): Long
    fun requestPermission()
    fun setVolumeLevel(data: String)
}
