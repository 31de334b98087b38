/*
 * Base message fields shared by chat items, sent as a `BaseRequest`.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.wanyu.data.BaseRequest

open class ChatItemBase(
    val userId:String = "",
    val botId:String = "",
    var contents:String? = "",
    var conversationId:String = "",
    var turnId:String = "",
    var sentenceId:String = "", // 每次回答和提问时生成的已读不应用的最小单位
    var isBanned: Boolean = false,
    var showSelectStatus: Int = 0 // 是否可以分享 0 不可以分享 1 可以分享 2 展开分享状态
): BaseRequest{

    var originContents: String? = "" // 只存最初的本地提问

    var errorCode: Int? = null

    /**
     * Only the six id and content fields are carried over. `isBanned`, `showSelectStatus`,
     * `originContents` and `errorCode` go back to their defaults.
     */
    open fun copy(): ChatItemBase {
        return ChatItemBase(userId, botId, contents, conversationId, turnId, sentenceId)
    }
}
