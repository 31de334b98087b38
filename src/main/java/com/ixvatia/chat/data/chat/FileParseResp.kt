/*
 * Parse result for one file; every field is nullable.
 */
package com.ixvatia.chat.data.chat

data class FileParseResp(
    val parseState: Int?,
    val parseDesc: String?,
    val fileMd5: String?,
    val fileId: String?,
    val downloadUrl: String?,
    val thumb: String?,
)
