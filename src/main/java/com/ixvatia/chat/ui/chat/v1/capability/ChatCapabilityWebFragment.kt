/*
 * Shows the web page capability panel when that capability is active, or hides it otherwise, and
 * gives the panel's close button a debounced click handler.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityWebBinding
import com.ixvatia.model.chat.BotCapability

/**
 * 实时网页内容能力
 */
class ChatCapabilityWebFragment : ChatCapabilityBaseFragment<FragmentChatV2InputCapabilityWebBinding>() {

    override fun showWebCapability() {
        val capability = capabilityInfo
        if (capability?.capability == BotCapability.webPage.name) {
            showCapability(getCapabilityContainer(), true)
            binding.ivCapabilityWebClose.let { it.setOnClickListener(ClickDebounceListener(target = it, action = { closeCapability(true) })) }
        } else {
            hideCapability()
        }
    }

    private class ClickDebounceListener(
        private val target: View,
        private val interval: Long = 600L/*间隔*/,
        private val action: () -> Unit   /*执行了事件*/
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val intervalTemp = target.getTag(R.id.id_tag_click)
            // The last accepted click time is stored in the view's tag, so it outlasts any single
            // listener instance. For example, clicks at 1000 and 1400 ms are 400 ms apart, which
            // is not over 600, so the second is dropped, while a click at 1700 runs and resets the
            // time.
            if (intervalTemp == null || SystemClock.elapsedRealtime() - intervalTemp.toString().toLong() > interval) {
                target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                action.invoke()
            }
        }
    }

}
