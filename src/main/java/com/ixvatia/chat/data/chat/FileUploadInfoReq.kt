/*
 * Upload request whose file name defaults to buildRandomFileName() when none is passed.
 */
package com.ixvatia.chat.data.chat

data class FileUploadInfoReq(
    var fileName: String = buildRandomFileName(),
)
