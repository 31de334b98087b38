/*
 * Shows a one-time bottom guide popup for voice mode after enough counted uses, keeping progress
 * in KeyValueStore under "voice_newbie_guide" (-1 absent, 0 finished, positive a count).
 * shouldShow advances that counter and mirrors the finished state in the in-memory usedVoice flag.
 * checkAndShow calls it, then checks visibility, hides the keyboard, marks the guide finished and
 * shows the popup through XPopup with no animation or shadow. Once the stored value is 0 or
 * usedVoice is set, checkAndShow returns null.
 */
package com.ixvatia.chat.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.chat.R
import com.ixvatia.utils.KeyValueStore
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import timber.log.Timber

/**
 * 弹出语音新手引导
 */
class VoiceNewbieGuide(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.view_voice_newbie_guide

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()

        // 触摸任意位置关闭引导
        findViewById<FrameLayout>(R.id.flRoot).setOnTouchListener { v, event ->
            dismiss()
            // Returning true consumes the event so it goes no further.
            true
        }
    }

    companion object {

        /**
         * With a stored -1 the calls yield counts 1, 2, 3, so the third counted call returns true.
         */
        private const val SHOW_THRESHOLD = 3

        /**
         * Process-wide copy of the finished state that skips store reads; it is false again after
         * a process restart.
         */
        private var usedVoice = false

        fun shouldShow(isVoiceMode: Boolean = true, isStartShowFromSync: Boolean = false): Boolean {

            if (!isVoiceMode && !isStartShowFromSync) {
                return false
            }

            if (usedVoice) {
                Timber.d("static usedVoice 使用过引导直接返回")
                return false
            }

            // The sync path marks the guide finished without showing it, even when isVoiceMode is
            // false.
            if (isStartShowFromSync) {
                Timber.d("usedVoice==true 使用了语音同步语音引导的展示状态 0")
                usedVoice = true
                KeyValueStore.getInstance().putInt("voice_newbie_guide", 0)
                return false
            }

            val curType = KeyValueStore.getInstance().getInt("voice_newbie_guide", -1)
            if (curType == 0) {
                Timber.d("curType == 0 sp判断展示过引导了，同步static usedVoice = true")
                usedVoice = true
                return false
            }

            // A missing key reads as -1 and is clamped to 0, so the first counted call stores 1.
            val lastCount = curType.coerceAtLeast(0)

            val count = lastCount + 1

            // 累计次数达到阈值时展示引导
            val result = count >= SHOW_THRESHOLD

            // Stored on every call, so later calls store 4, 5 and keep returning true until 0 is
            // written.
            KeyValueStore.getInstance().putInt("voice_newbie_guide", count)

            Timber.d("问了第 $count 个问题了, 展示引导：$result,存入SP：$count")

            return result
        }

        fun checkAndShow(context: Activity, visible: Boolean): BasePopupView? {
            Timber.d("checkVoiceNewbieGuide>>>")

            // shouldShow runs before the visibility check, so a call while invisible still
            // advances the counter.
            if (!shouldShow()) {
                Timber.d("checkVoiceNewbieGuide>>> not need show")
                return null
            }

            if (!visible) {
                Timber.d("checkVoiceNewbieGuide>>> fragment is not visible return")
                return null
            }

            Timber.d("checkVoiceNewbieGuide>>> show")

            if (KeyboardUtils.isSoftInputVisible(context)) KeyboardUtils.hideSoftInput(context)

            KeyValueStore.getInstance().putInt("voice_newbie_guide", 0)

            usedVoice = true

            return XPopup.Builder(context).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false).asCustom(VoiceNewbieGuide(context)).show()
        }
    }
}
