package com.ixvatia.chat.data.chat

import annotations.Nullable2

/**
 * Both parts are optional; either, both or neither may be set.
 */
data class SSEAttachmentData(
    @Nullable2
    var url: SSEAttachmentUrl? = null,

    @Nullable2
    var file: SSEAttachmentFile? = null
)
