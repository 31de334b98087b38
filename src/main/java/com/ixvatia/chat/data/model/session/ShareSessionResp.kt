/*
 * Conversation share response, where generateImageMaxNum stays null when the server omits it.
 */
package com.ixvatia.chat.data.model.session

import com.google.gson.annotations.SerializedName

data class ShareSessionResp(
    @SerializedName("conversationId")
    val conversationId: String,
    @SerializedName("generateImageMaxNum")
    val generateImageMaxNum: Int? = null
)
