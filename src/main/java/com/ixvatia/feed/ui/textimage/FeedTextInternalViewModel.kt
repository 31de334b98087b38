/*
 * Holds the feed item shown on the text detail screen and runs requests keyed by its card id. The
 * detail and addition fetches post their results, or null on failure, into LiveData that callers
 * reach through the getters. refreshFeed asks for recommended items limited to the text and
 * image-video types. Call setCurrentItem before these methods, since without an item
 * getCurrentFeedBean falls back to a fresh ImageText and its card id is used instead. The image
 * preload override gathers the inner image URLs from all given cards and preloads each one.
 */
package com.ixvatia.feed.ui.textimage

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvatia.wanyu.data.refresh.RefreshMode
import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.feed.ui.home.FeedViewModel
import com.ixvatia.feed.utils.action.data.CardActionData
import com.ixvatia.feed.utils.apm.ApmStatus
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.feed.FeedAdditionResp
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedDetailResp
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import kotlinx.coroutines.launch
import timber.log.Timber

class FeedTextInternalViewModel : FeedViewModel() {
    private val additionResult = MutableLiveData<FeedAdditionResp>()
    private val detailResult = MutableLiveData<FeedDetailResp>()
    private var currentItem: FeedItem? = null
    fun getAdditionResult() = additionResult

    fun getCurrentItem() = currentItem

    fun setCurrentItem(currentItem: FeedItem?) {
        this.currentItem = currentItem
    }

    fun getDetailResult() = detailResult

    /**
     * Never returns null: a missing item or base bean yields a new ImageText, so callers always
     * have a bean to read cardId from.
     */
    fun getCurrentFeedBean(): FeedBaseBean = currentItem?.feedBaseBean ?: ImageText()

    override suspend fun cardImagePreload(
        refreshMode: RefreshMode?,
        duration: Long,
        needWaitImagePreload: Boolean,
        cards: List<FeedItem>?,
        context: Context,
        feedAPMMonitor: ApmStatus?
    ) {
        // A null or empty card list returns at once, before any logging.
        if (cards.isNullOrEmpty()) return
        try {
            Timber.d("FeedTextInternalViewModel>>>cardImagePreload start cards size:${cards.size}")
            val otherCardPreloadUrlList = mutableListOf<String>()
            // Cards without a base bean or URL list add nothing; duplicate URLs across cards are
            // kept and preloaded once per occurrence.
            cards.forEach {
                it.feedBaseBean?.getInnerImagePreloadUrlList()?.let {
                    otherCardPreloadUrlList.addAll(it)
                }
            }
            Timber.d("FeedTextInternalViewModel>>>cardImagePreload start otherCardPreloadUrlList size:${otherCardPreloadUrlList.size}")
            for (image in otherCardPreloadUrlList) {
                image.preloadImage(context)
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun fetchFeedDetail() {
        val cardId = getCurrentFeedBean().cardId
        // Without a card id there is nothing to request, so no coroutine starts and detailResult
        // keeps its previous value.
        if(cardId.isEmpty()){
            return
        }
        viewModelScope.launch {
            // postValue lets the result be set from the coroutine whatever thread it resumes on.
            detailResult.postValue(
                repository.getFeedDetail(
                    cardId,
                    1

                ).let {
                    // Null is posted unless the HTTP call succeeded, the body reports success and
                    // the data carries a labelCard, so observers must handle null.
                    if (it is ApiResponse.HttpSuccessResponse && it.body.isSuc() &&
                        it.body.data.labelCard != null
                    ) {
                        it.body.data
                    } else {
                        null
                    }
                }
            )
        }
    }

    fun refreshFeed(
        realActions: MutableList<CardActionData>?,
        refreshMode: RefreshMode?,
        context: Context?=null,
        feedAPMMonitor: ApmStatus?=null,
        isRequestV2: Boolean=false
    ) {
        // Passes the current card's id along with the caller's actions and refresh mode; the type
        // list restricts recommendations to text and image-video items.
        getRecommendFeedList(
            realActions,
            getCurrentFeedBean().cardId,
            refreshMode = refreshMode,
            multimediaTypeList = mutableListOf(FeedType.FeedText.value, FeedType.FeedImageVideo.value),
            context = context,
            feedAPMMonitor = feedAPMMonitor,
            isRequestV2= isRequestV2
        )
    }

    fun fetchFeedAddition() {
        if(getCurrentFeedBean().cardId.isEmpty()){
            return
        }
        viewModelScope.launch {
            additionResult.postValue(
                repository.getFeedAddition(
                    mutableListOf(getCurrentFeedBean().cardId)
                ).let {
                    // Unlike fetchFeedDetail, only HTTP success is checked here; the body's own
                    // success flag and contents are passed through as they are.
                    if (it is ApiResponse.HttpSuccessResponse) {
                        it.body.data
                    } else {
                        null
                    }
                }
            )
        }
    }
}
