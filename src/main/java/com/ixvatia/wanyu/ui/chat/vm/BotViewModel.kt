/*
 * Loads a chat bot's conversation history and its profile through BotRepository and publishes each
 * request's state as a Resource on its own LiveData. Each load first emits Loading, then Data
 * holding the response body or Error holding the failure's error. History is fetched for the chat
 * id that ChatIdUtils gets from this view model. Info is fetched for a bot id the caller passes.
 * Requests run in viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.ixvatia.wanyu.ui.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.bot.BotHistoryResp
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.BotRepository
import kotlinx.coroutines.launch

class BotViewModel(private val botRepository: BotRepository) : ViewModel() {

    private val historyData = MutableLiveData<Resource<BaseResponse<BotHistoryResp>>>()
    val historyLiveData: LiveData<Resource<BaseResponse<BotHistoryResp>>> = historyData
    private val infoData = MutableLiveData<Resource<BaseResponse<BotItem>>>()
    val infoLiveData: LiveData<Resource<BaseResponse<BotItem>>> = infoData

    /**
     * Each call starts a new request, and calls are not de-duplicated, so observers may see
     * several Loading and result pairs.
     */
    fun loadHistory() {
        viewModelScope.launch {
            historyData.value = Resource.Loading
            // The when handles both ApiResponse outcomes, so every request ends in either Data or
            // Error after its Loading.
            when (val resp = botRepository.botHistory(ChatIdUtils.getChatId(this@BotViewModel))) {
                is ApiResponse.Success -> {
                    historyData.value = Resource.Data(resp.body)
                }

                is ApiResponse.Failure -> {
                    historyData.value = Resource.Error(resp.error)
                }
            }
        }
    }

    fun loadBotInfo(botId: String) {
        viewModelScope.launch {
            infoData.value = Resource.Loading
            when (val resp = botRepository.botInfo(botId)) {
                is ApiResponse.Success -> {
                    infoData.value = Resource.Data(resp.body)
                }

                is ApiResponse.Failure -> {
                    infoData.value = Resource.Error(resp.error)
                }
            }
        }
    }
}
