/*
 * Models each stage of preparing, uploading and parsing a chat file as a sealed hierarchy. Every
 * state carries the same FileInfo. Some states also hold the upload data, file id or parse
 * response they produced. The failure states also implement FileUploadStateError, so callers can
 * detect any error with one type check. The base toString prints fileInfo, and several subclasses
 * append their own payload to it.
 */
package com.ixvatia.chat.data.chat

sealed class FileUploadState(
    val fileInfo: FileInfo
) {

    /** 生成上传文件数据 */
    class PreLoading(fileInfo: FileInfo) : FileUploadState(fileInfo)

    /** 生成文件上传数据成功 */
    class PreSuc(val uploadInfo: FileUploadInfo, fileInfo: FileInfo) : FileUploadState(fileInfo) {
        override fun toString(): String {
            return super.toString() + ",uploadInfo: $uploadInfo"
        }
    }

    /** 生成文件上传数据失败 */
    class PreError(val errMsg: String, fileInfo: FileInfo) : FileUploadState(fileInfo), FileUploadStateError

    class Uploading(val progress: Int? = null, val uploadInfo: FileUploadInfo, fileInfo: FileInfo) : FileUploadState(fileInfo) {
        /**
         * An empty string when progress is null; otherwise, for example, a progress of 45 gives
         * "45%".
         */
        val uploadProgressStr: String
            get() = if (progress == null) {
                ""
            } else {
                "$progress%"
            }
    }
    /** 文件上传失败 */
    class UploadError(val uploadInfo: FileUploadInfo, fileInfo: FileInfo) : FileUploadState(fileInfo), FileUploadStateError

    class ParseLoading(val fileId: String, fileInfo: FileInfo) : FileUploadState(fileInfo) {
        override fun toString(): String {
            return super.toString() + ",fileId: $fileId"
        }
    }

    class ParseSuc(val parseResp: FileParseResp, fileInfo: FileInfo) : FileUploadState(fileInfo) {
        override fun toString(): String {
            return super.toString() + ",parseResp: $parseResp"
        }
    }

    /** 解析错误 */
    class ParseError(val fileId: String, fileInfo: FileInfo, val msg: String? = null) : FileUploadState(fileInfo), FileUploadStateError {
        /** Set once the parse error's message has been shown, so a rebind does not show it again. */
        var hasShowToast = false
    }

    override fun toString(): String {
        return "fileInfo: $fileInfo"
    }
}
