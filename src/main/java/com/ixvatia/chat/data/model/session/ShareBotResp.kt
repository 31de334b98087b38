/*
 * Share response holding the id of the shared bot.
 */
package com.ixvatia.chat.data.model.session

import com.google.gson.annotations.SerializedName

data class ShareBotResp(
    @SerializedName("botId")
    val botId: String,
)
