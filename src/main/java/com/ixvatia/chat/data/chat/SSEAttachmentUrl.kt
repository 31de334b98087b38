/*
 * Wraps a nullable list of URL attachment entries, each a required URL.
 */
package com.ixvatia.chat.data.chat

import androidx.annotation.Nullable

data class SSEAttachmentUrl(
    @Nullable
    var infoList: List<SSEAttachmentUrlData>? = null
)
