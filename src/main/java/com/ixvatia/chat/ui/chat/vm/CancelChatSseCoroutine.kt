/*
 * Cancels the SSE request for the answer's current chat item IDs through the view model's
 * repository.
 */
package com.ixvatia.chat.ui.chat.vm

import com.ixvatia.chat.data.chat.AnswerData

/**
 * 取消当前的SSE请求
 */
internal suspend fun CancelChatSseCoroutine(
    chat: AnswerData,
    vm: ChatViewModelV2
) {
    val chatIds = chat.curChatItemIds()
    vm.chatRepositoryV2.cancelChatSse(chatIds)
}
