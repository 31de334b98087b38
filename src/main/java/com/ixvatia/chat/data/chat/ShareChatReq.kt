/*
 * Carries sentence IDs to share, which default to empty, plus a required generateImageMaxNum.
 */
package com.ixvatia.chat.data.chat

data class ShareChatReq(
    val sentenceIds: List<String> = listOf(),
    val generateImageMaxNum: Int
)
