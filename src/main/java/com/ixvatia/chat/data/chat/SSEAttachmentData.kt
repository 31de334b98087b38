/*
 * Pairs a nullable URL attachment holder with a nullable file attachment holder.
 */
package com.ixvatia.chat.data.chat

import androidx.annotation.Nullable

data class SSEAttachmentData(
    @Nullable
    var url: SSEAttachmentUrl? = null,

    @Nullable
    var file: SSEAttachmentFile? = null
)
