package com.ixvatia.chat.data.chat

import nullness.MaybeNull

/**
 * Null means no file entries were given.
 */
data class SSEAttachmentFile(
    @MaybeNull
    var infoList: List<SSEAttachmentFileData>? = null
)
