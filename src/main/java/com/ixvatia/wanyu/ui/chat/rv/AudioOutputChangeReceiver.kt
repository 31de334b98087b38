/*
 * Forwards the platform's audio-becoming-noisy broadcast, sent when audio is about to move from a
 * headset back to the speaker, to one stored callback. register saves the callback and then
 * registers this receiver, and onReceive invokes it only for that action.
 */
package com.ixvatia.wanyu.ui.chat.rv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * 监听扬声器和外放的切换
 */
class AudioOutputChangeReceiver: BroadcastReceiver() {

    private var outputChangeCallback: (() -> Unit)? = null

    fun register(context: Context, onAudioOutputChange:()->Unit){
        outputChangeCallback = onAudioOutputChange
        val audioOutputFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.registerReceiver(this, audioOutputFilter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            outputChangeCallback?.invoke()
        }
    }
}
