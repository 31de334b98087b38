/*
 * Adapts a `MiniMaxTtsPlayer` to the `TtsPlayManager` interface. Each `startPlayback` builds a
 * `TtsRequest` from the text and the current `voiceId`. It passes a listener whose start, complete
 * and error callbacks move the `ItemSource` state and report results through the `TtsCallback`.
 * Every state change goes through `setTtsState`, which ignores a repeat of the current state and
 * notifies both the single `stateListener` and the listener set. The player is created lazily with
 * a streaming config and receives a private lifecycle owner held at RESUMED. `destroy` clears the
 * callbacks, stops and releases the player, and moves that owner to DESTROYED.
 */
package com.ixvatia.speech.tts.minimax

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ttscore.ItemSource
import ttscore.TtsCallback
import ttscore.TtsPlayManager
import ttscore.TtsProvider
import ttscore.TtsStateListener
import ttslistener.TtsPlayListener
import ttssdk.TTSException
import ttssdk.TtsConfig
import ttssdk.TtsRequest

/**
 * MiniMax TTS 播放管理器
 *
 * 管理 MiniMax TTS 播放的生命周期和状态
 */
class MiniMaxTtsPlayManger(
    private val application: Application,
    private val apiKey: String,
    private val baseUrl: String = network.ServiceFactory.baseUrl,
    private var voiceId: String = DEFAULT_VOICE_ID,
    private val cacheEnabled: Boolean = false
) : TtsPlayManager {

    /**
     * Starts at RESUMED in its `init` block and moves to DESTROYED only through `destroy`.
     */
    private val lifecycleOwner = LifecycleOwnerImpl()

    /**
     * Created on first access, which may be the `player.stop()` inside `destroy`; the cache limit
     * is 100 * 1024 * 1024 = 104,857,600 bytes, and caching stays off unless `cacheEnabled` is
     * passed as true.
     */
    private val player by lazy {
        MiniMaxTtsPlayer(
            application.applicationContext,
            lifecycleOwner,
            TtsConfig.Builder()
                .apiKey(apiKey)
                .baseUrl(baseUrl)
                .streaming(true)
                .maxCacheSize(100 * 1024 * 1024L)
                .cacheEnabled(cacheEnabled)
                .build()
        )
    }

    private var ttsCallback: TtsCallback? = null
    private var stateListener: TtsStateListener? = null
    /**
     * Starts as an empty set and becomes null in `destroy`, after which `addStateListener` and the
     * fan-out in `setTtsState` do nothing.
     */
    private var stateListeners: MutableSet<TtsStateListener>? = HashSet()
    private var currentText: String? = null
    private var requestId: String? = null
    private var ttsState: ItemSource = ItemSource.Default

    override fun destroy() {
        ttsCallback?.log("MiniMaxTts destroy>>>.")
        ttsCallback = null
        stateListener = null
        // The callback and listeners are cleared before `stop()`, so the state change it causes
        // reaches no listener and nothing is logged.
        stateListeners = null
        stop()
        player.release()
        lifecycleOwner.markDestroyed()
    }

    override fun startPlayback(
        text: String?,
        continuous: Boolean,
        keepState: Boolean,
        notifyOnError: Boolean
    ) {
        ttsCallback?.log("MiniMaxTts start--------------------")
        // Null or empty text only resets the state to Default and never reaches the player.
        if (text.isNullOrEmpty()) {
            ttsCallback?.log("MiniMaxTts text 没有内容 return.")
            setTtsState(ItemSource.Default)
            return
        }
        // Continuous synthesis is not carried out: with earlier text present, it is only logged,
        // and the new text then plays from the start.
        if (continuous) {
            if (!currentText.isNullOrEmpty()) {
                ttsCallback?.log("MiniMaxTts 暂不支持连续合成，将重新播放")
            }
        }
        // The callbacks below read this field when they fire, while `ttsTxtList` uses the `text`
        // captured for this call.
        currentText = text
        setTtsState(ItemSource.Loading)

        try {
            val request = TtsRequest.Builder()
                .text(text)
                .voiceId(voiceId)
                .build()
            // The id returned by `play` is kept until `stop` clears it; the callback parameter of
            // the same name shadows this field.
            requestId = player.play(request, object : TtsPlayListener {
                override fun onStart(requestId: String) {
                    ttsCallback?.log("MiniMaxTts onStart: $requestId")
                    setTtsState(ItemSource.Playing)
                }

                override fun onComplete(requestId: String) {
                    ttsCallback?.log("MiniMaxTts onComplete: $requestId")
                    setTtsState(ItemSource.PlayEnd)
                    // A single request is one segment, so the sequence and start time are reported
                    // as 0.
                    ttsCallback?.reportTtsResult(
                        isSuccess = true,
                        currentText = currentText,
                        ttsTxtList = listOf(text),
                        currentPlaySeq = 0,
                        isCache = false,
                        ttsVoiceType = null,
                        ttsProviderName = getProvider().name,
                        ttsPlayStartTime = 0
                    )
                }

                override fun onError(error: TTSException) {
                    ttsCallback?.log("MiniMaxTts onError: ${error.message}")
                    setTtsState(ItemSource.Default)
                    // `onPlayFailed` fires only when `notifyOnError` is set, but the failure
                    // report below is always sent.
                    if (notifyOnError) ttsCallback?.onPlayFailed()
                    ttsCallback?.reportTtsResult(
                        isSuccess = false,
                        currentText = currentText,
                        ttsTxtList = listOf(text),
                        currentPlaySeq = 0,
                        isCache = false,
                        ttsVoiceType = text,
                        ttsProviderName = getProvider().name,
                        errorCode = error.errorCode,
                        errorMsg = error.message ?: "Unknown error",
                        ttsPlayStartTime = 0
                    )
                }

                override fun onProgress(index: Int, start: Long, end: Long) {
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown synchronously while building or starting the request;
            // these reset the state but send no result report.
            e.printStackTrace()
            ttsCallback?.log("MiniMaxTts start failed: ${e.message}")
            setTtsState(ItemSource.Default)
            if (notifyOnError) ttsCallback?.onPlayFailed()
        }
    }

    override fun stop(immediate: Boolean) {
        ttsCallback?.log("MiniMaxTts stop>>>.")
        player.stop()
        // Because `setTtsState` skips unchanged states, calling `stop` after an error that already
        // set Default notifies listeners only once.
        setTtsState(ItemSource.Default)
        requestId = null
    }

    override fun pause() {
        ttsCallback?.log("MiniMaxTts pause>>>.")
        player.pause()
        setTtsState(ItemSource.PlayPause)
    }

    override fun resume() {
        ttsCallback?.log("MiniMaxTts resume>>>.")
        player.resume()
        setTtsState(ItemSource.Playing)
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun isSeekable(): Boolean {
        // Seeking is not offered for this provider.
        return false
    }

    override fun getProvider(): TtsProvider = TtsProvider.minimax

    override fun getTtsState(): ItemSource {
        return ttsState
    }

    override fun setTtsState(newState: ItemSource) {
        // With a state of Playing, a second `resume` changes nothing and no listener is called.
        if (ttsState == newState) return
        ttsState = newState
        ttsCallback?.log("MiniMaxTts stateChangeCallback curTtsState:$ttsState")
        stateListener?.onStateChanged(ttsState)
        stateListeners?.forEach { it.onStateChanged(ttsState) }
    }

    override fun getVoiceId(): String? {
        return voiceId
    }

    override fun setVoiceType(voiceType: String) {
        ttsCallback?.log("MiniMaxTts setTtsVoiceType 暂不支持动态修改")
        // Each request reads `voiceId` when it is built, so the new value applies from the next
        // `startPlayback`.
        this.voiceId = voiceType
    }

    override fun setTtsCallback(callback: TtsCallback) {
        this.ttsCallback = callback
    }

    override fun getStateListener(): TtsStateListener? {
        return stateListener
    }

    override fun setStateListener(callback: TtsStateListener) {
        this.stateListener = callback
    }

    override fun addStateListener(callback: TtsStateListener) {
        stateListeners?.add(callback)
    }

    override fun getStateListeners(): Set<TtsStateListener>? {
        return stateListeners
    }

    override fun getCurrentText(): String? {
        return currentText
    }

    companion object {
        const val DEFAULT_VOICE_ID = "male-qn-qingse"
    }

    private class LifecycleOwnerImpl : LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)

        init {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }

        /**
         * Moves the owner handed to the player to DESTROYED; `destroy` calls this after
         * `player.release()`.
         */
        fun markDestroyed() {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry
    }
}
