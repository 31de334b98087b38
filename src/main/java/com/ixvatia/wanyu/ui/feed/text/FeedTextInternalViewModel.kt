/*
 * Backs a text-feed detail page by reading the card id from feedItem's imageText and using it for
 * three requests. Detail and addition data are fetched in viewModelScope and posted to LiveData. A
 * null value is posted when a request fails. requestFeed passes the same id, limited to the
 * FeedText type, to the inherited request. Set feedItem before calling the load methods, because
 * without it the id is empty and every method here sends the empty id or returns early.
 */
package com.ixvatia.wanyu.ui.feed.text

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.CardApi
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.card.CardRepository
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import com.ixvatia.wanyu.data.card.FeedDetailResp
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.card.ImageText
import com.ixvatia.wanyu.data.feed.FeedAdditionResp
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.wanyu.data.router.FromWay
import com.ixvatia.wanyu.ui.feed.home.FeedViewModel
import com.ixvatia.wanyu.utils.action.data.CardActionData
import service.ServiceLocator
import kotlinx.coroutines.launch

class FeedTextInternalViewModel(
    repository: CardRepository = CardRepositoryImpl(ServiceLocator.getService(CardApi::class.java)),
) : FeedViewModel(repository) {

    /**
     * 内容详情页
     */
    var feedItem: FeedItem? = null

    /**
     * Falls back to a new ImageText when feedItem is null, so callers never handle null and the
     * load methods see that object's cardId instead.
     */
    val imageText: ImageText
        get() = feedItem?.imageText ?: ImageText()

    private val mAddition: MutableLiveData<FeedAdditionResp> = MutableLiveData<FeedAdditionResp>()
    /**
     * Exposes the same MutableLiveData instance as the private field, so observers get the object
     * itself, not a read-only view.
     */
    val addition: MutableLiveData<FeedAdditionResp> = mAddition

    private val mDetail: MutableLiveData<FeedDetailResp> = MutableLiveData<FeedDetailResp>()
    val detail: MutableLiveData<FeedDetailResp> = mDetail

    fun loadDetail() {
        val id = imageText.cardId
        if (id.isEmpty()) {
            return
        }

        viewModelScope.launch {
            val response = repository.feedInfo(id, 1)
            // A detail counts only when the call succeeded, the body reports success and labelCard
            // is present; otherwise null is posted so observers can treat it as not found.
            val d =
                if (response is ApiResponse.Success && response.body.isSuc() && response.body.data.labelCard != null) response.body.data else null
            mDetail.postValue(d)
        }
    }

    fun loadAddition() {
        if (imageText.cardId.isEmpty()) {
            return
        }

        viewModelScope.launch {
            // The addition endpoint takes a list of ids; here it always holds just this page's
            // card.
            val response = repository.feedAddition(mutableListOf(imageText.cardId))
            val d = if (response is ApiResponse.Success) response.body.data else null
            mAddition.postValue(d)
        }
    }


    override fun requestFeed(
        realActions: List<CardActionData>?,
        pushCardPair: Pair<String, FromWay>?,
        refreshMode: RefreshMode?,
    ) {
        request(
            realActions,
            imageText.cardId,
            pushCardPair,
            refreshMode,
            mutableListOf(FeedType.FeedText.value)
        )
    }
}
