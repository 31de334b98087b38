/*
 * Shows a bottom popup voice guide and decides through static state when it appears. A counter
 * stored under voice_newbie_guide reads -1 when unset and counts questions up to maxQuestionCount.
 * Storing 0 marks the guide as done and sets the in-memory usedVoice flag, which is checked before
 * storage. showIfNeeded calls shouldShow, which itself advances the counter, then stores 0 and
 * builds the popup.
 */
package com.ixvatia.wanyu.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.utils.SettingsStore
import com.ixvatia.wanyu.R
import enums.PopupAnimationType
import popup.PopupFactory
import timber.log.Timber

class VoiceNewbieGuide(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.view_voice_newbie_guide
    }


    /**
     * The listener calls r() on every touch of flRoot and returns true, so the root consumes each
     * event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun J() {
        super.J()
        findViewById<FrameLayout>(R.id.flRoot).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                r()
                return true
            }
        })
    }

    companion object {
        const val maxQuestionCount = 3

        fun isUsedVoice(): Boolean {
            return usedVoice
        }

        fun setUsedVoice(value: Boolean) {
            usedVoice = value
        }

        private var usedVoice = false

        /**
         * This is not a pure check: on the normal path each call advances the stored counter.
         * Starting from the unset value -1, it stores 1 and returns false, then 2 and false, then
         * 3 and true. When usedVoiceClasSync is true it stores 0 instead.
         */
        fun shouldShow(
            tryShow: Boolean = true,
            usedVoiceClasSync: Boolean = false
        ): Boolean {
            if (!tryShow) {
                if (!usedVoiceClasSync) {
                    return false
                }
            }
            if (isUsedVoice()) {
                "static usedVoice 使用过引导直接返回".logger()
                return false
            }
            if (usedVoiceClasSync) { // 同步sp的展示状态，后续都不再展示
                "usedVoice==true 使用了语音同步语音引导的展示状态 0".logger()
                setUsedVoice(true)
                setCurrentType(0)
                return false
            }
            val curType = getCurrentType()
            if (curType == 0) { // 语音使用过，也同步到本次
                "curType == 0 sp判断展示过引导了，同步static usedVoice = true".logger()
                setUsedVoice(true)
                return false
            }
            // Clamping -1 to 0 makes the first stored count 1, since storing 0 would mean the
            // guide was already shown.
            val newType = Math.max(curType, 0)
            setCurrentType(newType + 1)
            // Because the test is >=, counts above maxQuestionCount also return true, so a guide
            // skipped while hidden comes due again on the next call.
            val nowShow = (newType + 1) >= maxQuestionCount
            "问了第 ${newType + 1} 个问题了, 展示引导：${nowShow},存入SP：${newType + 1}".logger()
            return nowShow
        }

        private fun getCurrentType() =
            SettingsStore.getInstance().getInt("voice_newbie_guide", -1)

        private fun setCurrentType(type: Int) {
            if (type == 0) {
                setUsedVoice(true)
            }
            SettingsStore.getInstance().putInt("voice_newbie_guide", type)
        }

        /**
         * shouldShow runs before the visibility check, so a call made while hidden still advances
         * the counter. After a show, the stored 0 makes every later call return null.
         */
        fun showIfNeeded(context: Activity, visible: Boolean = true): BasePopupView? {
            "checkVoiceNewbieGuide>>>".logger()
            if (!shouldShow()) {
                "checkVoiceNewbieGuide>>> not need show".logger()
                return null
            }
            if (!visible) {
                "checkVoiceNewbieGuide>>> fragment is not visible return".logger()
                return null
            }
            "checkVoiceNewbieGuide>>> show".logger()
            if (KeyboardUtils.n(context)) {
                KeyboardUtils.j(context)
            }
            setCurrentType(0)
            return PopupFactory.Builder(context)
                .popupAnimation(PopupAnimationType.NoAnimation)
                .dismissOnBackPressed(false)
                .asCustom(
                    VoiceNewbieGuide(context)
                )
                .Q()
        }
    }
}

// Logs the message only when it is not blank.
private fun String?.logger() {
    if (!isNullOrBlank()) {
        Timber.a(this)
    }
}
