/*
 * Narrows the inherited feed request to video cards only, anchored on the card id of
 * feedVideoBean.
 */
package com.ixvatia.feed.ui.video

import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.feed.ui.home.FeedViewModel
import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.FeedVideoBean
import com.ixvatia.model.router.FromWay

class FeedVideoViewModel : FeedViewModel() {
    /**
     * Must be assigned before requestFeed runs; otherwise reading cardId throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedVideoBean: FeedVideoBean
    override fun requestFeed(
        realActions: List<CardActionData>?,
        pushCardPair: Pair<String?, FromWay>?,
        refreshMode: RefreshMode?
    ) {
        getRecommendFeedList(
            realActions = realActions,
            entryCardId = feedVideoBean.cardId,
            pushCardPair = pushCardPair,
            refreshMode = refreshMode,
            multimediaTypeList = mutableListOf(FeedType.FeedVideo.value)
        )
    }
}
