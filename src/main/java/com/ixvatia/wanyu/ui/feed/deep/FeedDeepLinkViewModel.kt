/*
 * Fetches one card's feed detail for the deep-link screen. fetchFeed() emits Loading, then either
 * Data wrapping the whole BaseResponse or Error with the failure. Because the repository parameter
 * has a default, Kotlin also generates a no-argument constructor. That constructor lets
 * ViewModelProvider create this class without a factory.
 */
package com.ixvatia.wanyu.ui.feed.deep

import ak.Resource
import ak.ServiceLocator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bk.CardApi
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.card.CardRepository
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import com.ixvatia.wanyu.data.card.FeedDetailResp
import kotlinx.coroutines.launch

class FeedDeepLinkViewModel(
    private val repository: CardRepository = CardRepositoryImpl(ServiceLocator.get(CardApi::class.java))
) : ViewModel() {
    private val mutableState = MutableLiveData<Resource<BaseResponse<FeedDetailResp>>>()
    /**
     * The mutable source stays private, so only this class can emit states.
     */
    val state: LiveData<Resource<BaseResponse<FeedDetailResp>>> = mutableState

    fun fetchFeed(cardId: String) {
        viewModelScope.launch {
            mutableState.value = Resource.Loading
            when (val result = repository.feedInfo(cardId)) {
                is ApiResponse.Success -> {
                    // Success means only that the transport succeeded. The body's own success is
                    // checked later by the activity through isSuccess().
                    mutableState.value = Resource.Data(result.body)
                }
                is ApiResponse.Failure -> {
                    mutableState.value = Resource.Error(result.error)
                }
            }
        }
    }
}
