/*
 * Wraps a nullable list of file attachment entries, each a required id and MD5 string.
 */
package com.ixvatia.chat.data.chat

import androidx.annotation.Nullable

data class SSEAttachmentFile(
    @Nullable
    var infoList: List<SSEAttachmentFileData>? = null
)
