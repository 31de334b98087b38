/*
 * Reuses FeedViewModel's recommendation loading but narrows it to video cards related to one
 * video. requestFeed forwards the caller's actions, push pair and refresh mode, adding
 * feedVideoBean.cardId as the anchor and a type list holding only the FeedVideo value.
 */
package com.ixvatia.wanyu.ui.feed.shortvideo

import api.CardApi
import com.ixvatia.wanyu.data.card.CardRepository
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.FeedVideoBean
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.data.router.FromWay
import com.ixvatia.wanyu.ui.feed.home.FeedViewModel
import com.ixvatia.wanyu.utils.action.data.CardActionData
import service.ServiceLocator

class FeedVideoViewModel(
    repository: CardRepository = CardRepositoryImpl(ServiceLocator.get(CardApi::class.java))
) : FeedViewModel(repository) {
    /**
     * Must be assigned before requestFeed runs, or reading cardId throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedVideoBean: FeedVideoBean

    override fun requestFeed(
        realActions: List<CardActionData>?,
        pushCardPair: Pair<String, FromWay>?,
        refreshMode: RefreshMode?
    ) {
        getRecommendFeedList(
            realActions,
            feedVideoBean.cardId,
            pushCardPair,
            refreshMode,
            mutableListOf(FeedType.FeedVideo.value)
        )
    }

}
