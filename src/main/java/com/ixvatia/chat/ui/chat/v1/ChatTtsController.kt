package com.ixvatia.chat.ui.chat.v1

import com.ixvatia.utils.KeyValueStore
import com.blankj.utilcode.util.Utils
import com.ixvatia.speech.tts.minimax.MiniMaxTtsPlayManger
import com.ixvatia.wanyu.manager.FeatureManager
import ttscore.ItemSource
import ttscore.TtsPlayManager

/**
 * The chat page's read-aloud: the MiniMax TTS player plus the page's on/off switch (kept across
 * launches). The pieces of ChatFragment reach it as chatFacade, streamController and speechPlayer().
 */
class ChatTtsController(
    private val player: TtsPlayManager = MiniMaxTtsPlayManger(
        Utils.getApp(), FeatureManager.values["ttsApiKey"] as? String ?: ""
    )
) {
    /** Sentence id of the answer being read aloud, if any. */
    private var sentenceId: String? = null

    /** Told the sentence id of an answer whose reading ended (played out, failed or stopped). */
    var onReadingEnded: ((String) -> Unit)? = null

    init {
        player.addStateListener { state ->
            if (state == ItemSource.PlayEnd || state == ItemSource.Default) {
                val ended = sentenceId ?: return@addStateListener
                sentenceId = null
                onReadingEnded?.invoke(ended)
            }
        }
    }

    fun isTtsEnabled(): Boolean = KeyValueStore.getDefault().getBoolean(KEY_TTS_ON, true)

    /** Turning read-aloud off also stops what is playing. */
    fun setTtsEnabled(enabled: Boolean) {
        KeyValueStore.getDefault().putBoolean(KEY_TTS_ON, enabled)
        if (!enabled) stop()
    }

    fun isPlaying(): Boolean = player.isPlaying()

    fun currentSentenceId(): String? = sentenceId

    /** Reads [text] (the answer with [sentenceId]) aloud, in place of what is playing. */
    fun play(sentenceId: String?, text: String) {
        stop()
        this.sentenceId = sentenceId
        player.startPlayback(text)
    }

    fun stop() {
        val ended = sentenceId
        sentenceId = null
        player.stop()
        ended?.let { onReadingEnded?.invoke(it) }
    }

    fun pause() = player.pause()

    fun resume() = player.resume()

    fun destroy() = player.destroy()

    private companion object {
        const val KEY_TTS_ON = "chat_tts_enabled"
    }
}
