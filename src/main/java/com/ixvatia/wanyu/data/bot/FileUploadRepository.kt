/*
 * Uploads string contents in two steps. It asks the API for upload info holding a presigned URL
 * and file id, then sends the content to that URL through FileUploader and returns the file id.
 * Every failure path returns an empty string instead of throwing. batchFileUpload runs fileUpload
 * concurrently over a collection.
 */
package com.ixvatia.wanyu.data.bot

import api.FileUploadApi
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.FileUploadInfo
import com.ixvatia.wanyu.data.FileUploadInfoReq
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import log.Logger
import network.ServiceLocator
import retrofit2.Response
import timber.log.Timber
import upload.FileUploader

object FileUploadRepository {

    const val TAG = "FileUploadRepository"

    private val dispatcher = Dispatchers.c()

    private val apiService: FileUploadApi by lazy {
        ServiceLocator.create(FileUploadApi::class.java)
    }

    suspend fun batchFileUpload(contents: Collection<String>): List<String> {
        return coroutineScope {
            Timber.Forest.a("batchFileUpload start>>>>")

            // Each content gets its own async child, and awaitAll keeps input order, so ["a", "",
            // "b"] yields [idA, "", idB] when both real uploads succeed.
            val reqFiles: List<Deferred<String>> = contents.map { async { fileUpload(it) } }
            return@coroutineScope reqFiles.awaitAll()
        }
    }

    suspend fun fileUpload(content: String): String = withContext(dispatcher) {
        Timber.Forest.a("fileUpload start>>>>")
        // Empty content returns "" before any network call is made.
        if (content.isEmpty()) {
            Timber.Forest.a("fileUpload>>>>content.isEmpty()")
            return@withContext ""
        }
        try {
            // The request is built with defaults, and its fileName is later passed to the
            // uploader.
            var fileUploadInfoReq: FileUploadInfoReq = FileUploadInfoReq()
            val responseApi: ApiResponse<BaseResponse<FileUploadInfo>, ErrorResponse> =
                apiService.obtainFileUploadInfo(fileUploadInfoReq)
            // Both a transport-level Success and an isSuc body are required before the upload info
            // is used.
            if (responseApi !is ApiResponse.Success || !responseApi.body.isSuc()) {
                Timber.Forest.a("obtainFileUploadInfo failed>>>>$responseApi")
                return@withContext ""
            }

            // If data is null, the !! throws, and the catch below turns that into "".
            val fileUploadInfo: FileUploadInfo = responseApi.body.data!!
            val preSignUrl: String = fileUploadInfo.preSignUrl ?: return@withContext ""
            val fileId: String = fileUploadInfo.fileId ?: return@withContext ""
            val fileName: String? = fileUploadInfoReq.fileName
            Timber.Forest.a("fileUpload start>>>>fileUploadInfo:$fileUploadInfo")
            // The returned id comes from the earlier info call, not from this upload response,
            // which is only checked for success.
            val response: Response<*> = FileUploader.uploadFile(preSignUrl, content, fileName)
            if (!response.isSuccessful) {
                Timber.Forest.a("fileUpload failed>>>>" + response.message() + ", code: " + response.code())
                return@withContext ""
            }

            Timber.Forest.a("fileUpload scu>>>>fileId:$fileId")
            return@withContext fileId
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logException(e)
            Timber.Forest.a("fileUpload exception>>>>$e")
            return@withContext ""
        }
    }
}
