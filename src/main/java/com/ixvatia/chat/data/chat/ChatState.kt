/*
 * Enumerates chat input modes plus answering, rewriting and blocked-send states.
 */
package com.ixvatia.chat.data.chat

enum class ChatState {
    normalKeyboard,
    normalSpeech,
    input,

    /**
     * 正在回答问题
     */
    answer,
    rewriting,

    /**
     * 暂时不能发送问题
     */
    unsendable
}
