/*
 * Identifies one file attachment by a required id and an MD5 string.
 */
package com.ixvatia.chat.data.chat

data class SSEAttachmentFileData(
    var fileId: String,
    var fileMd5: String,
)
