package com.ixvatia.chat.data.chat

import nullness.MaybeNull

/**
 * Null means no URL entries were given.
 */
data class SSEAttachmentUrl(
    @MaybeNull
    var infoList: List<SSEAttachmentUrlData>? = null
)
