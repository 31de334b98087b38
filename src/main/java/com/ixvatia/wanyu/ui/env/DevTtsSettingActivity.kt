/*
 * A developer screen lets the user set a voice id and a speech rate, speak typed text, and rebuild
 * the TTS player. The voice and rate live in companion fields, so they outlast any single instance
 * of the activity. The voice reaches a player only when one is built, either at construction or
 * when button3 rebuilds it. Each button ignores a click that comes within 600 ms of its last
 * accepted one, by keeping that click's time in a view tag.
 */
package com.ixvatia.wanyu.ui.env

import android.os.SystemClock
import com.blankj.utilcode.util.Utils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.R
import com.ixvatia.speech.tts.minimax.MiniMaxTtsPlayManger
import com.ixvatia.wanyu.databinding.ActivityDevTtsSettingBinding
import com.ixvatia.wanyu.manager.FeatureManager
import toast.ToastHelper
import ttscore.TtsPlayManager

class DevTtsSettingActivity : CommBindTitleActivity<ActivityDevTtsSettingBinding>() {


    /**
     * These values are shared by every instance of the activity and keep their last setting after
     * the screen closes; newTtsPlayManager reads voiceName each time it builds a player.
     */
    companion object {
        var voiceName: String = MiniMaxTtsPlayManger.DEFAULT_VOICE_ID
        var speechRate: Double = 1.0
    }

    /** The app's TTS player (MiniMax), reading with the voice set here. */
    private fun newTtsPlayManager(): TtsPlayManager =
        MiniMaxTtsPlayManger(Utils.getApp(), FeatureManager.values["ttsApiKey"] as? String ?: "", voiceId = voiceName)

    /**
     * Built in a field initializer, before onCreate, on the application context.
     */
    private var ttsPlayManager = newTtsPlayManager()

    /**
     * Every listener uses the same debounce and the same toast guard around its own action.
     */
    override fun onTitleBarInitialized() {
        binding.run {

            tvCurYinSe.text = "当前音色：$voiceName"
            button1.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button1.getTag(R.id.id_tag_click)
                // The tag holds the Long time of the last accepted click. If that was 10000, a
                // click at 10500 gives 500 and is ignored, while a click at 10700 gives 700 and is
                // accepted.
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button1.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    val s = edittext1.text.toString()
                    if (s.isEmpty()) {
                        val tip = "输入有效内容"
                        if (!tip.isBlank() && tip.lowercase() != "null") {
                            ToastHelper.show(tip)
                        }
                    } else {
                        // Only voiceName is changed here, so the current ttsPlayManager keeps its
                        // old voice until button3 builds a new one.
                        voiceName = s
                        tvCurYinSe.text = "当前音色：$voiceName"
                    }
                }
            }

            tvCurYuSu.text = "当前语速：$speechRate"
            button2.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button2.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button2.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    speechRate = try {
                        edittext2.text.toString().toDouble()
                    }catch (e:Exception){
                        e.printStackTrace()
                        val tip = "输入有效内容"
                        if (!tip.isBlank() && tip.lowercase() != "null") {
                            ToastHelper.show(tip)
                        }
                        return@setOnClickListener
                    }
                    tvCurYuSu.text = "当前语速：$speechRate"
                }
            }

            button.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    val tip = "开始合成……"
                    if (!tip.isBlank() && tip.lowercase() != "null") {
                        ToastHelper.show(tip)
                    }
                    val s = edittext.text.toString()
                    // stop is called before startPlayback, so each accepted press begins from the
                    // new text.
                    ttsPlayManager.stop()
                    ttsPlayManager.startPlayback(s)
                }
            }

            button3.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button3.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button3.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    ttsPlayManager.stop()
                    // The old player is stopped before it is replaced. The new one takes the
                    // current voiceName and the ttsApiKey from FeatureManager.values, and falls
                    // back to an empty string when that key is missing or not a String.
                    ttsPlayManager = newTtsPlayManager()
                    val tip = "重新创建TtsPlayManger完成"
                    if (!tip.isBlank() && tip.lowercase() != "null") {
                        ToastHelper.show(tip)
                    }
                }
            }
        }
    }

}
