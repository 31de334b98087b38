/*
 * Serves chat history and chat turns to observers through two LiveData streams, and sends turn
 * feedback. Each load runs in viewModelScope: it posts Loading, awaits the repository, then posts
 * Success or Error, so observers see Loading before every result. The tags on each value let an
 * observer decide whether to replace or append the list.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.chat.data.chat.FeedTurnReq
import com.ixvatia.chat.data.repository.ChatRepository
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.Page
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.wanyu.data.BaseResponse
import java.util.ArrayDeque
import resource.Resource
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatRepository: ChatRepository
) : ViewModel() {
    companion object {
        const val CHAT_BOT_SELECT_POP_RECORD_KEY = "chat_bot_select_pop_record"
    }

    var page: Page = Page.main

    private val historyData =
        MutableLiveData<Resource<BaseResponse<List<ChatConversationItem>>>>()
    val history: LiveData<Resource<BaseResponse<List<ChatConversationItem>>>> = historyData

    private val turnData =
        MutableLiveData<Resource<BaseResponse<ChatConversationItem?>>>()
    val turn: LiveData<Resource<BaseResponse<ChatConversationItem?>>> = turnData

    fun loadHistory(
        conversationId: String,
        startTime: String?,
        isAppendData: Boolean
    ) {
        viewModelScope.launch {
            // Success below carries the same append flag, so Loading and its result agree on
            // whether the list is replaced or appended; Error carries no tag.
            historyData.value = Resource.Loading.also { it.tag = isAppendData }
            val ret = chatRepository.sessionChatHistory(conversationId, startTime)
            // A response that is neither SuccessResponse nor ErrorResponse2 posts nothing, so the
            // value stays at Loading.
            if (ret is ApiResponse.SuccessResponse) {
                historyData.value = Resource.Success(ret.body, isAppendData)
            } else if (ret is ApiResponse.ErrorResponse2<*>) {
                historyData.value = Resource.Error(ret.error)
            }
        }
    }

    fun loadTurns(
        conversationId: String,
        turnId: String? = null,
        direction: Int,
        isIncludeCurTurn: Boolean? = null,
        isAppendData: Boolean
    ) {
        viewModelScope.launch {
            // The tag rides on Success and Error, so an observer can tell which turn, direction and
            // append mode a result belongs to. Loading is one shared object that history loads also
            // tag with their append flag, so here too it carries only the append flag.
            val tag = TurnQuery(isAppendData, turnId, direction)
            turnData.value = Resource.Loading.also { it.tag = isAppendData }
            // isIncludeCurTurn is passed through unchanged, including null when the caller omits
            // it.
            val ret = chatRepository.sessionChatHistoryV2(conversationId, turnId, direction, isIncludeCurTurn = isIncludeCurTurn)

            if (ret is ApiResponse.SuccessResponse) {
                turnData.value = Resource.Success(ret.body, tag)
            } else if (ret is ApiResponse.ErrorResponse2<*>) {
                turnData.value = Resource.Error(ret.error, tag)
            }
        }
    }

    /**
     * A FIFO of Longs that keeps at most capacity entries by evicting from the head. For example,
     * with capacity 3 holding 1, 2, 3, add(4) removes 1 and leaves 2, 3, 4. Only add is
     * overridden, so addLast, offer and push do not evict.
     */
    class BoundedLongDeque(private val capacity: Int) : ArrayDeque<Long>() {
        // 超出容量时先移除最早的元素
        override fun add(element: Long): Boolean {
            if (size >= capacity) {
                removeFirst()
            }
            return super.add(element)
        }
    }


    /**
     * Fire-and-forget: the repository result is discarded and no LiveData is updated, so the UI
     * gets no success or failure signal.
     */
    fun feedTurn(userId: String, botId: String, turnId: String, reportType: List<Int>, reportInfo: String) {
        val req = FeedTurnReq(userId, botId, turnId, reportType, reportInfo)
        viewModelScope.launch {
            chatRepository.feedbackTurn(userId, botId, turnId, req)
        }
    }

}
