/*
 * Holds the state for a screen that lists the user's bots, its banner, and add/delete actions on
 * single bots, exposing each as LiveData of Resource. Each call starts a coroutine in
 * viewModelScope, turns the ApiResponse into a Resource and writes it to one LiveData. Bot list,
 * add and delete calls first post Loading. Responses that are neither HttpSuccessResponse nor
 * ErrorResponse2 post nothing more.
 */
package com.ixvatia.chat.ui.mybot

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.chat.data.repository.BotRepository
import com.ixvatia.chat.data.repository.BotRepositoryImpl
import com.ixvatia.common.base.refresh.RefreshMode
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.app.OperateConfig
import com.ixvatia.wanyu.data.BaseResponse
import k10.Injector
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.ConfigService
import api.ChatApiService

class MyBotViewModel : ViewModel() {
    /**
     * Built on first use, from the ChatApiService that Injector returns at that moment.
     */
    private val repository: BotRepository by lazy {
        BotRepositoryImpl(Injector.get(ChatApiService::class.java))
    }

    val botList = MutableLiveData<Resource<BaseResponse<BotListResp>>>()

    /**
     * Shared by addBot and deleteBot, so each result carries a BotOperateAction naming the
     * operation and list position. If two operations overlap, an observer sees whichever result is
     * written last.
     */
    val botOperate = MutableLiveData<Resource<BaseResponse<Any>>>()
    val banner = MutableLiveData<Resource<BaseResponse<OperateConfig>>>()

    // Tells which bot operation, and on which list position, a result belongs to.
    sealed class BotOperateAction(val botId: String, val position: Int) {
        class AddBotAction(botId: String, position: Int) : BotOperateAction(botId, position)
        class DeleteBotAction(botId: String, position: Int) : BotOperateAction(botId, position)
    }

    /**
     * Posts no Loading or Error. Banner gets a value only for an HTTP success whose body passes
     * isSuc(). The config call runs on Dispatchers.IO, and the value is then set back in
     * viewModelScope.
     */
    fun fetchBanner() {
        viewModelScope.launch {
            val resp = withContext(Dispatchers.IO) {
                Injector.get(ConfigService::class.java).getConfig("botBanner")
            }
            if (resp is ApiResponse.HttpSuccessResponse) {
                if (resp.body.isSuc()) {
                    banner.value = Resource.Success(resp.body)
                }
            }
        }
    }

    /**
     * The refreshMode passed in goes into both Success and Error, so the observer can tell which
     * request a result answers. botIndex goes straight to myBotList and is null by default.
     */
    fun loadBotList(refreshMode: RefreshMode, botIndex:Int? = null) {
        botList.value = Resource.Loading
        viewModelScope.launch {
            val resp = repository.myBotList(botIndex)

            when (resp) {
                is ApiResponse.HttpSuccessResponse -> {
                    botList.value = Resource.Success(resp.body, refreshMode)
                }

                is ApiResponse.ErrorResponse2 -> {
                    botList.value = Resource.Error(resp.error, refreshMode)
                }

                else -> {}
            }
        }
    }

    /**
     * The botId and position are copied into a DeleteBotAction on both success and error.
     */
    fun deleteBot(botId: String, position: Int) {
        botOperate.value = Resource.Loading
        viewModelScope.launch {
            val resp = repository.deleteBot(botId)
            when (resp) {
                is ApiResponse.HttpSuccessResponse -> {
                    botOperate.value =
                        Resource.Success(resp.body, BotOperateAction.DeleteBotAction(botId, position))
                }
                is ApiResponse.ErrorResponse2 -> {
                    botOperate.value =
                        Resource.Error(resp.error, BotOperateAction.DeleteBotAction(botId, position))
                }
                else -> {}
            }
        }
    }

    /**
     * Works like deleteBot but calls repository.addBot and tags the result with an AddBotAction.
     */
    fun addBot(botId: String, position: Int) {
        botOperate.value = Resource.Loading
        viewModelScope.launch {
            val resp = repository.addBot(botId)
            when (resp) {
                is ApiResponse.HttpSuccessResponse -> {
                    botOperate.value =
                        Resource.Success(resp.body, BotOperateAction.AddBotAction(botId, position))
                }
                is ApiResponse.ErrorResponse2 -> {
                    botOperate.value =
                        Resource.Error(resp.error, BotOperateAction.AddBotAction(botId, position))
                }
                else -> {}
            }
        }
    }


}
