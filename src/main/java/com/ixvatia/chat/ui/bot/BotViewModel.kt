/*
 * Loads bot tags and paged bot lists through a lazily built repository and publishes each result
 * to its own LiveData as a Resource. Each load first sets Loading on the main thread, then a
 * coroutine in viewModelScope awaits the repository call and sets Success or Error. The list load
 * passes its RefreshMode along with the result so observers receive it. Any other response kind
 * leaves the Loading value in place.
 */
package com.ixvatia.chat.ui.bot

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvatia.chat.data.bot.BotTagDataResp
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.chat.data.repository.BotRepository
import com.ixvatia.chat.data.repository.BotRepositoryImpl
import com.ixvatia.common.base.refresh.RefreshMode
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse

import k10.Injector
import resource.Resource

import kotlinx.coroutines.launch

import api.ChatApiService

class BotViewModel : ViewModel() {

    /**
     * The repository is built on first use, and ChatApiService is fetched from Injector only at
     * that moment.
     */
    private val repository: BotRepository by lazy(BotRepositoryFactory)

    private object BotRepositoryFactory : () -> BotRepository {
        override fun invoke() = BotRepositoryImpl(
            Injector.get(ChatApiService::class.java)
        )
    }

    val tagLiveData = MutableLiveData<Resource<BaseResponse<BotTagDataResp>>>()
    val botListLiveData = MutableLiveData<Resource<BaseResponse<BotListResp>>>()

    fun loadBotTags() {
        tagLiveData.value = Resource.Loading
        viewModelScope.launch {
            when (val response = repository.botTagList()) {
                is ApiResponse.HttpSuccessResponse -> tagLiveData.value = Resource.Success(response.body)
                is ApiResponse.ErrorResponse -> {
                    tagLiveData.value = Resource.Error(response.error)
                }

                else -> {}
            }
        }
    }

    fun loadBotList(refreshMode: RefreshMode, tag: Int? = null, page: Int) {
        botListLiveData.value = Resource.Loading
        viewModelScope.launch {
            // Response kinds other than HTTP success and error fall to the empty branch, so
            // botListLiveData stays at Loading.
            when (val response = repository.botList(tag, page)) {
                is ApiResponse.HttpSuccessResponse -> botListLiveData.value = Resource.Success(
                    response.body,refreshMode
                )

                is ApiResponse.ErrorResponse -> {
                    botListLiveData.value = Resource.Error(response.error, refreshMode)
                }

                else -> {}
            }
        }
    }
}
