/*
 * JSON shape of a feed bridge message with one optional request.
 */
package com.ixvatia.common.view.jsbridge

data class FeedBridgeParams(
    val getFeedRecommendInfo: GetFeedRecommendInfo? = null
)
