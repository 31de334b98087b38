/*
 * ChatItemBase holds the identity and content fields every message shares and implements
 * BaseRequest. userId and botId are fixed after construction; the other fields can change.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.wanyu.data.BaseRequest

/**
 * 消息的基础类
 * @param showSelectStatus 是否是选中状态，用于展示是否选中
 */
open class ChatItemBase(
    val userId: String = "",
    val botId: String = "",
    var contents: String? = "",
    var conversationId: String = "",
    // 对话轮次id
    var turnId: String = "",
    //句子ID
    var sentenceId: String = "",
    var isBanned: Boolean = false,
    //用于控制是否展示多选按钮等
    var showSelectStatus: Int = 0,
) : BaseRequest {

    var errorCode: Int? = null
    var originContents: String? = ""

    /**
     * Passes only the six identity and content fields, so isBanned, showSelectStatus, errorCode
     * and originContents go back to defaults.
     */
    open fun copy(): ChatItemBase {
        return ChatItemBase(
            userId = this.userId,
            botId = this.botId,
            contents = this.contents,
            conversationId = this.conversationId,
            turnId = this.turnId,
            sentenceId = this.sentenceId
        )
    }
}
