package com.ixvatia.chat.data.chat

import annotations.Nullable2

/**
 * Null means no file entries were given.
 */
data class SSEAttachmentFile(
    @Nullable2
    var infoList: List<SSEAttachmentFileData>? = null
)
