package com.ixvatia.chat.data.chat

import annotations.Nullable2

/**
 * Null means no URL entries were given.
 */
data class SSEAttachmentUrl(
    @Nullable2
    var infoList: List<SSEAttachmentUrlData>? = null
)
