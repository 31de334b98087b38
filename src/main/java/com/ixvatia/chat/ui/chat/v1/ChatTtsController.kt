package com.ixvatia.chat.ui.chat.v1

import com.ixvatia.utils.KeyValueStore
import com.blankj.utilcode.util.Utils
import com.ixvatia.speech.tts.minimax.MiniMaxTtsPlayManger
import com.ixvatia.wanyu.manager.FeatureManager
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

    fun isTtsEnabled(): Boolean = KeyValueStore.getDefault().getBoolean(KEY_TTS_ON, true)

    /** Turning read-aloud off also stops what is playing. */
    fun setTtsEnabled(enabled: Boolean) {
        KeyValueStore.getDefault().putBoolean(KEY_TTS_ON, enabled)
        if (!enabled) stop()
    }

    fun isPlaying(): Boolean = player.isPlaying()

    fun currentSentenceId(): String? = sentenceId

    fun stop() {
        sentenceId = null
        player.stop()
    }

    fun pause() = player.pause()

    fun resume() = player.resume()

    fun destroy() = player.destroy()

    private companion object {
        const val KEY_TTS_ON = "chat_tts_enabled"
    }
}
