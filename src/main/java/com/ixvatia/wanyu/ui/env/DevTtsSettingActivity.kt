package com.ixvatia.wanyu.ui.env

import android.os.SystemClock
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindTitleActivity
import com.ixvatia.wanyu.databinding.ActivityDevTtsSettingBinding
import com.ixvatia.wanyu.manager.BotManager
import com.ixvatia.wanyu.ui.chat.rv.TtsPlayManager
import util.LogUtils

class DevTtsSettingActivity : CommBindTitleActivity<ActivityDevTtsSettingBinding>() {


    companion object {
        /**
         * These values sit in the companion, so they outlive this screen and carry over to the
         * next time it opens within the same process.
         */
        var voiceName: String = BotManager.getDefaultVoice()
        var speechRate: Double = 1.0
    }

    /**
     * Built in a field initializer, before onCreate, using the activity as its context.
     */
    private var ttsPlayManager = TtsPlayManager(this)

    override fun onTitleBarReady() {
        binding.run {

            curYinSeTextView.text = "当前音色：$voiceName"
            button1.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button1.getTag(R.id.id_tag_click)
                // The tag holds the last accepted click time from elapsedRealtime, which is
                // monotonic, so wall-clock changes cannot block or release clicks; toLong() relies
                // on only this listener writing the tag.
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button1.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    val s = secondEditText.text.toString()
                    // Only empty input is rejected; a blank string of spaces is accepted as a
                    // voice name.
                    if (s.isEmpty()) {
                        val tip = "输入有效内容"
                        if (!tip.isBlank() && tip.lowercase() != "null") {
                            LogUtils.toast(tip)
                        }
                    } else {
                        voiceName = s
                        curYinSeTextView.text = "当前音色：$voiceName"
                    }
                }
            }

            curYuSuTextView.text = "当前语速：$speechRate"
            button2.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button2.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button2.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    // Any parsable Double is taken, including zero or a negative value, since no
                    // range is checked.
                    speechRate = try {
                        thirdEditText.text.toString().toDouble()
                    }catch (e:Exception){
                        e.printStackTrace()
                        val tip = "输入有效内容"
                        if (!tip.isBlank() && tip.lowercase() != "null") {
                            LogUtils.toast(tip)
                        }
                        // A value that does not parse as a Double leaves speechRate and its label
                        // unchanged; the empty-input toast is reused here.
                        return@setOnClickListener
                    }
                    curYuSuTextView.text = "当前语速：$speechRate"
                }
            }

            button.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    val tip = "开始合成……"
                    if (!tip.isBlank() && tip.lowercase() != "null") {
                        LogUtils.toast(tip)
                    }
                    val s = firstEditText.text.toString()
                    // Stopping first ensures that a new request cuts off playback still in
                    // progress instead of overlapping it.
                    ttsPlayManager.stop()
                    ttsPlayManager.speak(s)
                }
            }

            button3.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val tag = button3.getTag(R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button3.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    ttsPlayManager.stop()
                    // The old manager is stopped before it is replaced, so its playback does not
                    // keep running unreferenced.
                    ttsPlayManager = TtsPlayManager(this@DevTtsSettingActivity)
                    val tip = "重新创建TtsPlayManger完成"
                    if (!tip.isBlank() && tip.lowercase() != "null") {
                        LogUtils.toast(tip)
                    }
                }
            }
        }
    }

}
