/*
 * Holds a nullable share id and base URL, both defaulting to empty.
 */
package com.ixvatia.wanyu.data.bot

data class ShareChatInfo(
    val shareId: String? = "",
    val baseUrl: String? = "",
)
