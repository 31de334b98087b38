package com.ixvatia.feed.ui.video

import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.feed.ui.home.FeedViewModel
import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.FeedVideoBean
import com.ixvatia.model.router.FromWay

class FeedVideoViewModel : FeedViewModel() {
    /**
     * Must be assigned before loadData runs, or reading cardId throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedVideoBean: FeedVideoBean
    override fun loadData(
        realActions: MutableList<CardActionData>?,
        pushCardPair: Pair<String, FromWay>?,
        refreshMode: RefreshMode?
    ) {
        // Loads only FeedVideo cards, anchored at the current video's cardId.
        loadFeedList(
            feedDetailInfo = realActions,
            feedId = feedVideoBean.cardId,
            pushCardPair = pushCardPair,
            refreshMode = refreshMode,
            feedTypes = mutableListOf(FeedType.FeedVideo.value)
        )
    }
}
