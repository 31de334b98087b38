/*
 * Ties a TTSAudioPlayer to an Android lifecycle owner. Audio that is playing is paused when the
 * owner pauses and stopped when it stops. When the owner is destroyed, the player is released and
 * the observer removes itself. The player is held only weakly, so every callback does nothing once
 * the player has been collected.
 */
package com.ixvatia.speech.tts.minimax.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.speech.tts.minimax.player.TTSAudioPlayer
import java.lang.ref.WeakReference
import model.PlayerState

/**
 * 生命周期观察者 - 专注TTS音频播放器的生命周期绑定
 */
class TTSLifecycleObserver(
    player: TTSAudioPlayer,
    private val logEnabled: Boolean = false
) : DefaultLifecycleObserver {

    /**
     * The weak reference keeps this observer from holding the player alive after its owner drops
     * it.
     */
    private val playerRef = WeakReference(player)

    private var wasPlayingOnPause = false

    private val logTag = "TTSLifecycleObserver"


    /**
     * 生命周期: 当绑定的组件销毁时
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        playerRef.get()?.release()
        // Unregistering lets the owner's lifecycle drop this observer, so no further callbacks
        // arrive for it.
        owner.lifecycle.removeObserver(this)
    }

    /**
     * 生命周期: 当绑定的组件暂停 (进入后台) 时
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val player = playerRef.get()  ?: return
        wasPlayingOnPause = player.getState() == PlayerState.PLAYING
        if (wasPlayingOnPause) {
            player.pause()
        }
    }

    /**
     * 生命周期: 当绑定的组件恢复 (回到前台)
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * 生命周期: 当绑定的组件停止时
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val player = playerRef.get()
        // A paused player is stopped too, because onPause usually leaves it in PAUSED before
        // onStop runs.
        if (player != null && (player.isPlaying() || player.getState() == PlayerState.PAUSED)) {
                player.stop()
        }

        wasPlayingOnPause = false

    }

}
