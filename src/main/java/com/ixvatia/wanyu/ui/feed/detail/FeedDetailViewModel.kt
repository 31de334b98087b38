/*
 * Holds the opened feed item and fetches recommended feeds for it, exposing each request's state
 * through result. feedBaseBean must be assigned before fetchRecommendFeedList runs, because it
 * supplies the card, request and stream ids.
 */
package com.ixvatia.wanyu.ui.feed.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.CardApi
import network.Resource
import network.ServiceLocator
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.card.CardRepository
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedResp
import com.ixvatia.wanyu.ui.feed.BaseFeedViewModel
import kotlinx.coroutines.launch

class FeedDetailViewModel(
    private val repository: CardRepository = CardRepositoryImpl(ServiceLocator.create(CardApi::class.java))
) : BaseFeedViewModel(repository) {
    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedItem: FeedItem
    lateinit var feedBaseBean: FeedBaseBean
    var showFollowUpQuestion: Boolean = true
    private val _result = MutableLiveData<Resource<BaseResponse<FeedResp>>>()
    val result: LiveData<Resource<BaseResponse<FeedResp>>> = _result

    /**
     * Sets Loading first, then Data with the body on success or Error on failure; any other
     * response type leaves result at Loading. Setting value directly works because viewModelScope
     * runs on the main thread.
     */
    fun fetchRecommendFeedList() {
        viewModelScope.launch {
            _result.value = Resource.Loading
            val response = repository.getRecommendFeedList(
                cardId = feedBaseBean.cardId,
                requestId = feedBaseBean.requestId,
                streamId = feedBaseBean.streamId
            )
            when (response) {
                is ApiResponse.Success -> {
                    _result.value = Resource.Data(response.body)
                }

                is ApiResponse.Failure -> {
                    _result.value = Resource.Error(response.error)
                }

                else -> {}
            }
        }
    }
}
