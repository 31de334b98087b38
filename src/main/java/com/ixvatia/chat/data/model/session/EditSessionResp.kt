/*
 * Response body after a conversation is edited; Gson maps each JSON key onto the matching field,
 * and botId may be absent.
 */
package com.ixvatia.chat.data.model.session

import com.google.gson.annotations.SerializedName

data class EditSessionResp(
    @SerializedName("conversationId")
    val conversationId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("botId")
    val botId: String? = null,
)
