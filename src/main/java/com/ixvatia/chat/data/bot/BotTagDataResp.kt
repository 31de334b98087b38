/*
 * Response wrapper carrying a nullable list of BotTagData entries.
 */
package com.ixvatia.chat.data.bot

data class BotTagDataResp(
    val tagList: List<BotTagData>?
)
