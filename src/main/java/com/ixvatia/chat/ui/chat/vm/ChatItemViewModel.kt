/*
 * Runs the network actions behind one chat message: marking a conversation read, like or dislike
 * feedback, generic chat actions, deleting a turn, sharing sentences and charging coins. Each
 * action method launches its repository call in viewModelScope and publishes Loading, then Success
 * or Error, on its own LiveData that the screen observes. Row context travels with the result: as
 * a Success argument for actions and coin charges, in extra for deletions, or in the position and
 * clickLike fields for feedback. prepareDeleteTurn emits a local success without calling the
 * server, while deleteTurn makes the real request.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatActionReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnResp
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.CoinCostReq
import com.ixvatia.chat.data.chat.CoinCostResp
import com.ixvatia.chat.data.chat.ShareChatReq
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.chat.data.repository.ChatItemRepository
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.BadgeNode
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.manager.FeatureManager
import resource.Resource
import kotlinx.coroutines.launch
import timber.log.Timber
import toast.ToastHelper

class ChatItemViewModel(
    private val botRepository: ChatItemRepository
) : ViewModel() {
    /**
     * Its Success holds only the body, so observers read position and clickLike to find the row
     * and which button was pressed.
     */
    private val feedResult = MutableLiveData<Resource<BaseResponse<String>>>()
    val feedResultLive: LiveData<Resource<BaseResponse<String>>> = feedResult

    private val actionResult = MutableLiveData<Resource<BaseResponse<String>>>()
    val actionResultLive: LiveData<Resource<BaseResponse<String>>> = actionResult

    private val deleteResult = MutableLiveData<Resource<BaseResponse<ChatDeleteTurnResp>>>()
    val deleteResultLive: LiveData<Resource<BaseResponse<ChatDeleteTurnResp>>> = deleteResult

    private val shareResult = MutableLiveData<Resource<BaseResponse<ShareChatResp>>>()
    val shareResultLive: LiveData<Resource<BaseResponse<ShareChatResp>>> = shareResult

    private val coinCostResult = MutableLiveData<Resource<BaseResponse<CoinCostResp>>>()
    val coinCostResultLive: LiveData<Resource<BaseResponse<CoinCostResp>>> = coinCostResult

    /**
     * Both fields hold the values of the latest sendFeedback call and are overwritten by the next
     * one.
     */
    var position: Int? = null //当前操作的点赞位置
    var clickLike: Boolean? = null // 记录点击时的状态：true=点赞 false=点踩

    fun markConversationRead(conversationId: String) {
        if (conversationId.isEmpty()) {
            return
        }
        // The outcome of the read request is ignored; badges are cleared after the call returns,
        // whether it succeeded or failed.
        viewModelScope.launch {
            when (val apiResponse = botRepository.beRead(conversationId)) {
                is ApiResponse.HttpSuccessResponse -> {

                }

                is ApiResponse.ErrorResponse -> {

                }
            }
            refreshBadges(conversationId)
        }
    }

    fun performChatAction(req: ChatActionReq, pos: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so assigning value directly here is allowed.
            actionResult.value = Resource.Loading
            when (val apiResponse = botRepository.chatAction(req)) {
                is ApiResponse.HttpSuccessResponse -> {
                    // The position is passed along with the body so the observer can update the
                    // right row.
                    actionResult.value = Resource.Success(apiResponse.body, pos)
                }
                is ApiResponse.ErrorResponse -> {
                    actionResult.value = Resource.Error(apiResponse.error)
                }
            }
        }
    }

    fun refreshBadges(conversationId: String?) {
        // Null or blank ids are skipped. Otherwise both the message item's badge and the
        // recent-conversations badge are cleared.
        if (conversationId.isNullOrBlank()) return
        BadgeManager.clearBadge(BadgeNode.messageItem(conversationId), false)
        BadgeManager.clearBadge(BadgeNode.recentConversations, false)
    }

    fun sendFeedback(userId: String, req: ChatItem, pos: Int, clickLike: Boolean) {
        // 记录当前操作的位置和状态
        position = pos
        // The "this." prefix is needed because the parameter shadows the field.
        this.clickLike = clickLike

        viewModelScope.launch {
            // 设置加载状态
            feedResult.value = Resource.Loading

            // 调用仓库执行反馈
            val apiResponse = botRepository.feedTurn(
                userId = userId,
                botId = req.botId,
                sentenceId = req.sentenceId,
                actions = if (clickLike) req.getFeedbackActions4Like() else req.getFeedbackActions4DisLike(),
                req = req
            )

            // 处理反馈结果
            when (apiResponse) {
                is ApiResponse.HttpSuccessResponse -> {
                    // 反馈成功，更新 UI
                    feedResult.value = Resource.Success(apiResponse.body)
                }

                is ApiResponse.ErrorResponse -> {
                    // 反馈失败，显示错误信息
                    feedResult.value = Resource.Error(apiResponse.error)
                }
            }
        }
    }

    /**
     *  删除轮
     */
    fun prepareDeleteTurn(req: ChatItem, pos: Int) {
        // No request is made. Loading is followed at once by a success with code 0 and an empty
        // response, whose extra carries the turn id and position as deleteTurn's results do.
        deleteResult.value = Resource.Loading
        deleteResult.value =
            Resource.Success(BaseResponse(0, data = ChatDeleteTurnResp())).apply {
                extra = Pair(req.turnId, pos)
            }
    }

    fun deleteTurn(conversationId: String, turnId: String, pos: Int) {
        // Loading is set before the coroutine starts, so this method must be called on the main
        // thread.
        deleteResult.value = Resource.Loading
        viewModelScope.launch {
            val apiResponse =
                botRepository.msgDelete(
                    ChatDeleteTurnReq(
                        conversationId = conversationId,
                        turnId = turnId,
                    )
                )
            when (apiResponse) {
                is ApiResponse.HttpSuccessResponse -> {
                    val logInfo = "ChatViewModel msgDelete：suc"
                    if (logInfo.isNotBlank()) {
                        Timber.d(logInfo)
                    }
                    deleteResult.value =
                        Resource.Success(apiResponse.body).apply {
                            // extra carries the turn id and position on success and on error, so
                            // the observer can find the row either way.
                            extra = Pair(turnId, pos)
                        }
                }

                is ApiResponse.ErrorResponse -> {
                    val logInfo = "ChatViewModel msgDelete：error ${apiResponse.error}"
                    if (logInfo.isNotBlank()) {
                        Timber.d(logInfo)
                    }
                    deleteResult.value =
                        Resource.Error(apiResponse.error).apply {
                            extra = Pair(turnId, pos)
                        }
                }
            }
        }
    }

    fun shareChat(sentenceIds: ArrayList<String>) {
        if (sentenceIds.isEmpty()) {
            // An empty list only shows a tip and returns, so shareResult never gets Loading in
            // this case.
            val messageTips = StringUtils.getString(R.string.share_chat_msg_tips)
            // The tip is shown only when the text is non-blank and not the literal word "null".
            if (!messageTips.isNullOrBlank() && messageTips.toString().lowercase() != "null") {
                ToastHelper.show(messageTips)
            }
            return
        }
        val request = ShareChatReq(
            sentenceIds = sentenceIds,
            generateImageMaxNum = FeatureManager.appConfig?.generateImageMaxNum ?: 0
        )
        shareResult.value = Resource.Loading
        viewModelScope.launch {
            when (val apiResponse = botRepository.msgShareChat(request)) {
                is ApiResponse.HttpSuccessResponse -> {
                    shareResult.value = Resource.Success(apiResponse.body)
                }

                is ApiResponse.ErrorResponse -> {
                    shareResult.value = Resource.Error(apiResponse.error)
                }
            }
        }
    }

    fun chargeCoin(chatItem: ChatItem) {
        // The request identifies the message by its conversation id, turn id and sentence id.
        val request = CoinCostReq(
            conversationId = chatItem.conversationId,
            turnId = chatItem.turnId,
            answerSentenceId = chatItem.sentenceId
        )
        coinCostResult.value = Resource.Loading
        viewModelScope.launch {
            when (val apiResponse = botRepository.operateCoinCost(request)) {
                is ApiResponse.HttpSuccessResponse -> {
                    // The charged item goes along with the body; the Error result carries no item.
                    coinCostResult.value = Resource.Success(apiResponse.body, chatItem)
                }

                is ApiResponse.ErrorResponse -> {
                    coinCostResult.value = Resource.Error(apiResponse.error)
                }
            }
        }
    }
}
