/*
 * One URL attachment, whose file id is an empty string unless one is given.
 */
package com.ixvatia.chat.data.chat

data class SSEAttachmentUrlData(
    var url: String,
    var fileId: String = ""
)
