package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.SentenceType

/**
 * 接口返回的sentence的chatType
 *
 * ConversationDivide：会话组件
 * Question：问题组件
 * Answer: 回答组件
 */
enum class ChatType(val value: Int) {
    ConversationDivide(0),
    /**
     * These codes mirror the sentence types from the SSE layer, so they follow any change there;
     * ConversationDivide uses zero, which must not collide with them.
     */
    Question(SentenceType.query.value),
    Answer(SentenceType.answer.value),
    // List-only rows, not sentences: codes above the sentence types.
    Desc(100),
    OpenRemark(101),
    TipDivide(102),
}
