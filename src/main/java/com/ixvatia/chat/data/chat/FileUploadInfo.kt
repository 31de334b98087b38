/*
 * Upload target holding a file id and a pre-signed URL, both defaulting to empty strings.
 */
package com.ixvatia.chat.data.chat

data class FileUploadInfo(
    val fileId: String? = "",
    val preSignUrl: String? = "",

)
