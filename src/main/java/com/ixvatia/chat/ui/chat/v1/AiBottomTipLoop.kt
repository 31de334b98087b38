/*
 * Cycles the input bar's tip text without end, showing each tip for 10 seconds and then starting
 * again from the first. It stops only when the calling coroutine is cancelled, which delay
 * observes.
 */
package com.ixvatia.chat.ui.chat.v1

import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.R
import com.ixvatia.wanyu.data.ChatInputBarTip
import kotlinx.coroutines.delay

internal suspend fun aiBottomTipLoop(aiBottomMsg: List<ChatInputBarTip>?, fragment: ChatFragment) {
    // A null or empty list falls back to the common string-array resource, which is re-read on
    // every pass.
    if (aiBottomMsg.isNullOrEmpty()) {
        while (true) {
            val ary = StringUtils.getStringArray(R.array.ai_bottom_msg_common)
            for (tip in ary) {
                fragment.requireBinding().tipsText.text = tip
                delay(10_000)
            }
        }
    } else {
        while (true) {
            aiBottomMsg.forEach { tip ->
                fragment.requireBinding().tipsText.text = tip.content
                delay(10_000)
            }
        }
    }
}
