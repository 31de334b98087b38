/*
 * Chat entry kinds, each carried as its integer value.
 */
package com.ixvatia.wanyu.data.bot

enum class ChatType(val value: Int) {
    ConversationDivide(0),
    Question(1),
    Answer(2)
}
