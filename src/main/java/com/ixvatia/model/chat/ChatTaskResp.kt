/*
 * Response mapping string keys to ChatYsMdMediaItem entries; the map itself may be null.
 */
package com.ixvatia.model.chat

import com.ixvatia.sse.data.ChatYsMdMediaItem

data class ChatTaskResp(
    val medias: Map<String, ChatYsMdMediaItem>?
)
