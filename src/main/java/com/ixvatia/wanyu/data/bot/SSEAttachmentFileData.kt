/*
 * Holds one file entry's fileId and fileMd5, both required non-null strings.
 */
package com.ixvatia.wanyu.data.bot

data class SSEAttachmentFileData(
    var fileId: String,
    var fileMd5: String
)
