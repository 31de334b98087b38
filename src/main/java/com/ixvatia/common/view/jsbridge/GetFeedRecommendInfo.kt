/*
 * Carries the feedId passed to JsBridgeCallback's getFeedRecommendInfo.
 */
package com.ixvatia.common.view.jsbridge

data class GetFeedRecommendInfo(
    var feedId: String? = ""
)
