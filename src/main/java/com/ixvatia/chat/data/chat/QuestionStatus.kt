/*
 * States of a sent question: connecting, timed out, sent or failed.
 */
package com.ixvatia.chat.data.chat

enum class QuestionStatus {
    connect,            // 正在想
    connectTimeout,     // 想超时了，无响应，请重试
    sendSuc,
    sendErr;
}
