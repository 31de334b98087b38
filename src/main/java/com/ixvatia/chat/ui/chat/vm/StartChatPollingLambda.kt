/*
 * Starts chat polling for one question-answer pair. It bundles the question's current item, the
 * answer item and the question's time ID into a triple.
 */
package com.ixvatia.chat.ui.chat.vm

import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.model.chat.BotItem

/**
 * 开始 ChatPolling
 */
internal fun StartChatPollingLambda(
    from: PollingTrigger,
    vm: ChatViewModelV2,
    botItem: BotItem,
    qChatData: ChatData,
    aChatItem: ChatItem
) {
    D { "tryChatPolling[$from]: true 马上开始chatPolling" }
    // qChatData must be a QuestionData, because the cast throws ClassCastException otherwise. The
    // smart cast then lets timeId be read.
    vm.startChatPolling(
        from = from,
        botItem = botItem,
        qa = Triple(
            (qChatData as QuestionData).curChatItem(),
            aChatItem,
            qChatData.timeId
        )
    )
}
