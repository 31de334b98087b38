/*
 * Parses a JSON bridge message and, for a getFeedRecommendInfo request, asks the supplied callback
 * for that feed's recommend info. The callback's answer becomes the result's data.
 */
package com.ixvatia.common.view.jsbridge

import com.blankj.utilcode.util.GsonUtils

object FeedBridgeImpl {

    /**
     * 获取推荐告示信息（创建时间说明和推荐说明）
     */
    private fun getFeedRecommendInfo(data: GetFeedRecommendInfo, jsBridgeCallback: JsBridgeCallback? = null): BridgeBaseResult {
        val result = BridgeBaseResult()
        // With no callback, data stays null while code remains 0.
        result.data = jsBridgeCallback?.getFeedRecommendInfo(data.feedId)
        return result
    }


    fun dispatchFeedBridgeEvent(data: String?, jsBridgeCallback: JsBridgeCallback? = null): BridgeBaseResult {
        // Empty input, JSON that fails to parse, or a message without getFeedRecommendInfo returns
        // code 1.
        if (data.isNullOrEmpty()) return BridgeBaseResult(1)
        try {
            val params = GsonUtils.getGson().fromJson(data, FeedBridgeParams::class.java)
            if (params.getFeedRecommendInfo != null) {
                return getFeedRecommendInfo(params.getFeedRecommendInfo, jsBridgeCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BridgeBaseResult(1)
    }
}
