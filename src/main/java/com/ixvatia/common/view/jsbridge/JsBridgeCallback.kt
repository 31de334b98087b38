/*
 * Base callback whose feed lookup returns null unless a subclass overrides it.
 */
package com.ixvatia.common.view.jsbridge

abstract class JsBridgeCallback {
    open fun getFeedRecommendInfo(feedId: String?): FeedRecommendInfo?{ return null }

}
