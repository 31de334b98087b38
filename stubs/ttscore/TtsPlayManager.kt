// Stand-in for the TTS SDK's core API (ttscore): the player-manager contract, its states and callbacks.
package ttscore

/** State of the text being read aloud. */
enum class ItemSource { Default, Loading, Playing, PlayPause, PlayEnd }

/** TTS engines a manager can be. */
enum class TtsProvider { minimax }

fun interface TtsStateListener {
    fun onStateChanged(state: ItemSource)
}

/** Host hooks: logging, failure notice and the result report. */
interface TtsCallback {
    fun log(msg: String)
    fun onPlayFailed()
    fun reportTtsResult(
        isSuccess: Boolean,
        currentText: String?,
        ttsTxtList: List<String>,
        currentPlaySeq: Int,
        isCache: Boolean,
        ttsVoiceType: String?,
        ttsProviderName: String,
        errorCode: Int = 0,
        errorMsg: String = "",
        ttsPlayStartTime: Long
    )
}

/** A TTS engine as the app drives it. */
interface TtsPlayManager {
    fun destroy()
    fun startPlayback(text: String?, continuous: Boolean = false, keepState: Boolean = false, notifyOnError: Boolean = true)
    fun stop(immediate: Boolean = true)
    fun pause()
    fun resume()
    fun isPlaying(): Boolean
    fun isSeekable(): Boolean
    fun getProvider(): TtsProvider
    fun getTtsState(): ItemSource
    fun setTtsState(newState: ItemSource)
    fun getVoiceId(): String?
    fun setVoiceType(voiceType: String)
    fun setTtsCallback(callback: TtsCallback)
    fun getStateListener(): TtsStateListener?
    fun setStateListener(callback: TtsStateListener)
    fun addStateListener(callback: TtsStateListener)
    fun getStateListeners(): Set<TtsStateListener>?
    fun getCurrentText(): String?
}
