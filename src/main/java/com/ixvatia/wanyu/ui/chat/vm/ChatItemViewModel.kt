/*
 * Runs per-message actions for a chat through ChatItemRepository: like or dislike feedback on a
 * turn, deleting a turn, and sharing selected sentences. Each action has its own LiveData of
 * Resource, which moves from Loading to Data or Error. Delete results carry an extra pair of turn
 * id and list position so the observer can find the row. confirmTurn emits the same shape without
 * a request. Feedback instead records its row and action in public fields before the request
 * starts.
 */
package com.ixvatia.wanyu.ui.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.ChatItemRepository
import com.ixvatia.wanyu.data.bot.ShareChatReq
import com.ixvatia.wanyu.data.card.CardShareData
import kotlinx.coroutines.launch
import timber.log.Timber
import toast.ToastUtils
import java.util.ArrayList
import java.util.Locale

class ChatItemViewModel(private val botRepository: ChatItemRepository) : ViewModel() {

    /**
     * Holds the row position and action of the latest submitFeedback call. Each call overwrites
     * it, so if two feedback requests overlap, observers read the later call's values.
     */
    var pos: Int? = null
    var clickLike: Boolean? = null
    private val feedbackData = MutableLiveData<Resource<BaseResponse<String>>>()
    val feedbackLiveData: LiveData<Resource<BaseResponse<String>>> = feedbackData

    fun submitFeedback(
        req: ChatItem,
        pos: Int,
        clickLike: Boolean
    ) {
        this.pos = pos
        this.clickLike = clickLike
        viewModelScope.launch {
            feedbackData.value = Resource.Loading
            // clickLike chooses between the item's like and dislike action lists, and the whole
            // item is also passed to the repository.
            when (val resp =
                botRepository.feedTurn(
                    req.userId,
                    req.botId,
                    req.sentenceId,
                    if (clickLike) req.feedbackActions4Like else req.feedbackActions4DisLike,
                    req
                )) {
                is ApiResponse.Success -> {
                    feedbackData.value = Resource.Data(resp.body)
                }

                is ApiResponse.Failure -> {
                    feedbackData.value = Resource.Error(resp.error)
                }
            }
        }
    }

    private val deleteData = MutableLiveData<Resource<BaseResponse<String>>>()
    val deleteLiveData: LiveData<Resource<BaseResponse<String>>> = deleteData

    // Reports a successful delete for the turn without calling the server.
    fun confirmTurn(req: ChatItem, pos: Int) {
        deleteData.value = Resource.Loading
        // The extra uses the same turnId-to-pos pair that deleteMessage attaches, so one
        // deleteLiveData observer handles both paths.
        deleteData.value = Resource.Data(BaseResponse(0, data = "")).apply { extra = req.turnId to pos }
    }

    fun deleteMessage(conversationId: String, turnId: String, pos: Int) {
        // Loading is set synchronously by the caller, before the coroutine starts.
        deleteData.value = Resource.Loading
        viewModelScope.launch {
            when (val resp = botRepository.msgDelete(conversationId, turnId)) {
                is ApiResponse.Success -> {
                    val msg = "ChatViewModel msgDelete：suc"
                    if (msg.isNotBlank()) {
                        Timber.Forest.a(msg)
                    }
                    deleteData.value = Resource.Data(resp.body).apply { extra = turnId to pos }
                }

                is ApiResponse.Failure -> {
                    val msg = "ChatViewModel msgDelete：error ${resp.error}"
                    if (msg.isNotBlank()) {
                        Timber.Forest.a(msg)
                    }
                    // Failures also carry the turn id and position, so the observer knows which
                    // row's delete failed.
                    deleteData.value = Resource.Error(resp.error).apply { extra = turnId to pos }
                }
            }
        }
    }

    private val shareData = MutableLiveData<Resource<BaseResponse<CardShareData>>>()
    val shareLiveData: LiveData<Resource<BaseResponse<CardShareData>>> = shareData

    fun shareChat(sentenceIds: ArrayList<String>) {
        // An empty selection sends no request and leaves shareData unchanged. It only shows a tip.
        if (sentenceIds.size < 1) {
            val tips = StringUtils.getString(R.string.share_chat_msg_tips)
            if (tips != null && tips.isNotBlank()) {
                // The toast is skipped when the resource text is null, blank, or the literal word
                // null in any letter case.
                if (tips.lowercase(Locale.ROOT) != "null") {
                    ToastUtils.show(tips)
                }
            }
            return
        }
        val shareReq = ShareChatReq(sentenceIds)
        shareData.value = Resource.Loading
        viewModelScope.launch {
            when (val resp = botRepository.msgShareChat(shareReq)) {
                is ApiResponse.Success -> {
                    shareData.value = Resource.Data(resp.body)
                }

                is ApiResponse.Failure -> {
                    shareData.value = Resource.Error(resp.error)
                }
            }
        }
    }
}
