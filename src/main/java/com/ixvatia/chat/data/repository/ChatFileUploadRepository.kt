/*
 * Declares the suspending chat-file operations: request parsing of a file, and get upload
 * information for a file name before uploading. Both results are wrapped in ApiResponse.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.chat.FileParseReq
import com.ixvatia.chat.data.chat.FileParseResp
import com.ixvatia.chat.data.chat.FileUploadInfo
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface ChatFileUploadRepository {

    suspend fun fileParse(req: FileParseReq): ApiResponse<BaseResponse<FileParseResp>, ErrorResponse>
    suspend fun filePreUpload(name: String): ApiResponse<BaseResponse<FileUploadInfo>, ErrorResponse>
}
