/*
 * Loads a conversation's chat history through ChatRepository, publishing each request as Resource
 * states on result, and sends feedback on one turn. Each load emits Loading, then either Data with
 * the body or Error with the failure.
 */
package com.ixvatia.wanyu.ui.chat.vm

import common.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.chatIdOf
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.bot.ChatConversationItem
import com.ixvatia.wanyu.data.bot.ChatRepository
import com.ixvatia.wanyu.data.bot.FeedTurnReq
import kotlinx.coroutines.launch

class ChatViewModel(private val repository: ChatRepository) : ViewModel() {

    var currentPage = Page.main

    private val mutableResult = MutableLiveData<Resource<BaseResponse<List<ChatConversationItem>>>>()
    val result: LiveData<Resource<BaseResponse<List<ChatConversationItem>>>> = mutableResult

    /**
     * isAppendData is attached to both Loading and Data so an observer can tell whether the page
     * extends or replaces the list; Error does not carry it.
     */
    fun loadChatHistory(conversationId: String, startTime: String?, isAppendData: Boolean){
        viewModelScope.launch {
            // Set before the request so observers can show progress; viewModelScope's main-thread
            // dispatcher lets value be set directly.
            mutableResult.value = Resource.Loading.apply { setAppendData(isAppendData) }
            val resRsp = repository.sessionChatHistory(conversationId, startTime)
            when(resRsp){
                is ApiResponse.Success ->{
                    val bodyJson = resRsp.body
                    mutableResult.value = Resource.Data(bodyJson, isAppendData)
                }
                is ApiResponse.Failure ->{
                    mutableResult.value = Resource.Error(resRsp.error)
                }
            }
        }
    }

    /**
     * 反馈：
     * @param botId 智能体id
     * @param turnId 对话轮id
     * @param reportType 反馈类型数据
     * @param reportInfo 反馈描述字符串
     */
    fun submitFeedback(botId:String, turnId:String, reportType: List<Int>, reportInfo: String){
        val req = FeedTurnReq(chatId = this.chatIdOf(), botId = botId, turnId = turnId, reportType = reportType, reportInfo = reportInfo)
        viewModelScope.launch {
            // The chat id is computed again for the path argument, and the call's result is not
            // read, so nothing reaches result.
            repository.feedbackTurn(chatId = this@ChatViewModel.chatIdOf(), botId = botId, turnId = turnId, feedTurnReq = req)
        }
    }


}
