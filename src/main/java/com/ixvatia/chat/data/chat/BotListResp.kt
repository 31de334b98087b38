/*
 * Response carrying a nullable list of BotItem entries and a page number.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.model.chat.BotItem

data class BotListResp(
        val botList: List<BotItem>?,
        val page:Int?
        )
