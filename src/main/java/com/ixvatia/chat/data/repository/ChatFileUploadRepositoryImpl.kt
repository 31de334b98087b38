/*
 * Implements ChatFileUploadRepository by running each ChatFileUploadApi call inside withContext on
 * the injected dispatcher, which defaults to Dispatchers.IO. The service response is returned
 * unchanged.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.chat.FileParseReq
import com.ixvatia.chat.data.chat.FileParseResp
import com.ixvatia.chat.data.chat.FileUploadInfo
import com.ixvatia.chat.data.chat.FileUploadInfoReq
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ChatFileUploadApi

/**
 * 聊天文件上传仓库实现类
 */
class ChatFileUploadRepositoryImpl(
    private val apiService: ChatFileUploadApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ChatFileUploadRepository {

    /**
     * The caller's FileParseReq is forwarded exactly as built, with no checks or changes here.
     */
    override suspend fun fileParse(req: FileParseReq): ApiResponse<BaseResponse<FileParseResp>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.fileParse(req)
        }

    override suspend fun filePreUpload(name: String): ApiResponse<BaseResponse<FileUploadInfo>, ErrorResponse> =
        withContext(dispatcher) {
            // Only the name is supplied. It is wrapped in a FileUploadInfoReq so the service
            // receives a request object rather than a bare string.
            apiService.filePreUpload(FileUploadInfoReq(name))
        }
}
