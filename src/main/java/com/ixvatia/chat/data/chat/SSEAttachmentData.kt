package com.ixvatia.chat.data.chat

import nullness.MaybeNull

/**
 * Both parts are optional; either, both or neither may be set.
 */
data class SSEAttachmentData(
    @MaybeNull
    var url: SSEAttachmentUrl? = null,

    @MaybeNull
    var file: SSEAttachmentFile? = null
)
