/*
 * Forwards the system's audio-becoming-noisy broadcast to one stored callback. register saves the
 * callback before registering this receiver for that single action, so onReceive, which rechecks
 * the action, can invoke it.
 */
package com.ixvatia.speech.tts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build

class AudioOutputChangeReceiver: BroadcastReceiver() {

    /**
     * Holds only the most recent callback; each register call overwrites the earlier one.
     */
    @JvmField
    var audioOutputCallback: (() -> Unit)? = null

    /**
     * 注册广播
     */
    fun register(
        context: Context,
        onAudioOutputChange: () -> Unit
    ) {
        this.audioOutputCallback = onAudioOutputChange
        val intent = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(this, intent, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intent)
        }
    }

    /**
     * 当手机更改到扬声器播放时，会触发广播回调
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Intents with any other action, or a null intent, are ignored.
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY){
            audioOutputCallback?.invoke()
        }
    }
}
