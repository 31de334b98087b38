/*
 * Upload request whose file name defaults to a freshly generated random name.
 */
package com.ixvatia.wanyu.data

data class FileUploadInfoReq constructor(
    val fileName: String = buildRandomFileName()
){
    override fun toString(): String {
        return "FileUploadInfoReq(fileName=$fileName)"
    }
}
