/*
 * Fetches the feed for one card through the repository and publishes the outcome as Resource
 * states on result; feedBaseBean must be set before loadDetail is called.
 */
package com.ixvatia.feed.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.wanyu.data.BaseResponse
import resource.Resource
import kotlinx.coroutines.launch

class FeedDetailViewModel : BaseFeedViewModel() {

    /**
     * Supplies cardId, requestId and streamId for the request; reading it before it is assigned
     * throws.
     */
    lateinit var feedBaseBean: FeedBaseBean
    lateinit var feedItem: FeedItem
    var enabled = true
    var followUpQuestion = false
    /**
     * Only this class writes it; observers get the read-only result view.
     */
    private val mutableResult = MutableLiveData<Resource<BaseResponse<FeedResp>>>()
    val result: LiveData<Resource<BaseResponse<FeedResp>>>
        get() = mutableResult

    // Requests the feed for the current card and publishes loading, success or error.
    fun loadDetail() {
        // Runs on viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Set before the suspending request, so observers see Loading first.
            mutableResult.value = Resource.Loading
            when (val response = repository.requestFeed(
                cardId = feedBaseBean.cardId,
                requestId = feedBaseBean.requestId,
                streamId = feedBaseBean.streamId
            )) {
                is ApiResponse.HttpSuccessResponse -> {
                    mutableResult.value = Resource.Success(response.body)
                }

                is ApiResponse.ErrorResponse -> {
                    mutableResult.value = Resource.Error(response.error)
                }

                else -> {
                }
            }
        }
    }
}
