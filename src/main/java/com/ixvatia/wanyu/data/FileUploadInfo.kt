/*
 * Holds a file id and a pre-signed URL, both nullable and defaulting to empty.
 */
package com.ixvatia.wanyu.data

data class FileUploadInfo
    constructor(
        //文件id
        val fileId : String? ="",
        //预签名的url
        val preSignUrl : String? ="",
    ) {
    override fun toString(): String {
        return "FileUploadInfo(fileId=$fileId, preSignUrl=$preSignUrl)"
    }
}
