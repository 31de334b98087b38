/*
 * Parses a JSON bridge message and, when it holds a displayBaikeContentPop request with a
 * non-empty baikeId, shows that popup over the current top activity. After the popup is shown, an
 * optional callback receives the id.
 */
package com.ixvatia.common.view.jsbridge

import baikepop.BaikePopHost
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils

object BaikeBridgeImpl {
    // Native弹窗百科概要
    private fun showBaikeContentPop(data: BaikeContentPop, showBaikeContentPop: ((String) -> Unit)? = null): BridgeBaseResult {
        if (!data.baikeId.isNullOrEmpty()) {
            ActivityUtils.getTopActivity()?.let { activity ->
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val baikeId = data.baikeId ?: ""
                    BaikePopHost.host.show(activity, baikeId)
                    // The callback runs only after show has been called, and it gets the same id.
                    showBaikeContentPop?.invoke(baikeId)
                }
            }
        }
        return BridgeBaseResult()
    }

    fun dispatchChatBridgeEvent(data: String?, showBaikeContentPop: ((String) -> Unit)? = null): BridgeBaseResult {
        // Null or empty input, JSON that fails to parse, and a message without
        // displayBaikeContentPop all return code 1.
        if (data.isNullOrEmpty()) return BridgeBaseResult(1)
        try {
            val params = GsonUtils.getGson().fromJson(data, BaikeBridgeParams::class.java)
            if (params.displayBaikeContentPop != null) {
                return showBaikeContentPop(params.displayBaikeContentPop, showBaikeContentPop)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BridgeBaseResult(1)
    }
}
