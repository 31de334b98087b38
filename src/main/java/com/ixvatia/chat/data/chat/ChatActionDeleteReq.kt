/*
 * Delete request listing action ids, with the action defaulting to favorite.
 */
package com.ixvatia.chat.data.chat

data class ChatActionDeleteReq(
    val action: String = "favorite",
    val actionIdList: List<String>,
)
