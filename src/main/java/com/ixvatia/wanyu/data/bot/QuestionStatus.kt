/*
 * Declares four plain status constants with no fields or behaviour.
 */
package com.ixvatia.wanyu.data.bot

enum class QuestionStatus {
    connect,
    connectTimeout,
    sendSuc,
    sendErr
}
