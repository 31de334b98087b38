package com.ixvatia.chat.data.chat

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import network.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import api.ChatFileUploadApi
import timber.log.Timber
import upload.FileUploader
import logging.AppLogger
import java.io.File

object FileUploadRepository {
    const val TAG = "FileUploadRepository"

    /**
     * The network request and the upload run on IO so callers may invoke these from the main
     * thread.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * Resolved from the ServiceFactory on first use, not when the object loads.
     */
    private val apiService: ChatFileUploadApi by lazy {
        ServiceFactory.get(ChatFileUploadApi::class.java)
    }

    /**
     * Uploads a batch of contents concurrently. An empty string at a position
     * indicates that the corresponding upload failed.
     *
     * @param contents The list of contents to upload.
     * @return A list of file IDs or empty strings for failed uploads.
     */
    suspend fun batchFileUpload(contents: Collection<String>): List<String> {
        return coroutineScope {
            if ("batchFileUpload start>>>>".isNotBlank()) {
                Timber.d("batchFileUpload start>>>>")
            }
            // Results keep input order because map and awaitAll preserve it, so position i matches
            // the i-th content. An empty collection gives an empty list.
            val uploadJobs = contents.map { content ->
                async {
                    // fileUpload catches its own exceptions and returns "", so one failed upload
                    // does not cancel its siblings in this scope.
                    fileUpload(content)
                }
            }
            uploadJobs.awaitAll()
        }
    }

    /**
     * Upload the content and return the file ID.
     *
     * @param content The content to upload.
     * @return The file ID or an empty string if the upload fails.
     */
    suspend fun fileUpload(content: String): String = withContext(dispatcher) {
        if ("fileUpload start>>>>".isNotBlank()) {
            Timber.d("fileUpload start>>>>")
        }
        // Empty content short-circuits before any network request. "" is also the failure marker,
        // so callers cannot tell the two cases apart.
        if (content.isEmpty()) {
            if ("fileUpload>>>>content.isEmpty()".isNotBlank()) {
                Timber.d("fileUpload>>>>content.isEmpty()")
            }
            return@withContext ""
        }
        try {
            val fileUploadInfoReq = FileUploadInfoReq()
            val uploadInfoResponse =
                apiService.obtainFileUploadInfo(fileUploadInfoReq)
            if (uploadInfoResponse !is ApiResponse.HttpSuccessResponse<BaseResponse<FileUploadInfo>> || !uploadInfoResponse.body.isSuc()) {
                if ("obtainFileUploadInfo failed>>>>$uploadInfoResponse".isNotBlank()) {
                    Timber.d("obtainFileUploadInfo failed>>>>$uploadInfoResponse")
                }
                return@withContext ""
            }

            val preSignUrl =
                uploadInfoResponse.body.data.preSignUrl ?: return@withContext ""
            // Both fields are checked before uploading, so a successful upload always returns a
            // non-empty id.
            val fileId = uploadInfoResponse.body.data.fileId ?: return@withContext ""
            // The request's fileName is not set here, so the upload uses whatever default
            // FileUploadInfoReq carries.
            val fileName = fileUploadInfoReq.fileName
            if ("fileUpload start>>>>fileUploadInfo:${uploadInfoResponse.body.data}".isNotBlank()) {
                Timber.d("fileUpload start>>>>fileUploadInfo:${uploadInfoResponse.body.data}")
            }
            val uploadResponse = FileUploader.uploadContent(preSignUrl, content, fileName)
            if (!uploadResponse.isSuccessful) {
                if ("fileUpload failed>>>>${uploadResponse.message()}, code: ${uploadResponse.code()}".isNotBlank()) {
                    Timber.d("fileUpload failed>>>>${uploadResponse.message()}, code: ${uploadResponse.code()}")
                }
                return@withContext ""
            }
            if ("fileUpload scu>>>>fileId:$fileId".isNotBlank()) {
                Timber.d("fileUpload scu>>>>fileId:$fileId")
            }
            return@withContext fileId
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.reportException(e)
            if ("fileUpload exception>>>>$e".isNotBlank()) {
                Timber.d("fileUpload exception>>>>$e")
            }
            return@withContext ""
        }
    }

    /**
     * Upload the file to the pre-signed URL.
     *
     * @param file The file to upload.
     * @return Whether the upload succeeded together with the upload info, or null if the file
     * does not exist or the upload could not be started.
     */
    suspend fun fileUpload(file: File): Pair<Boolean, FileUploadInfo>? = withContext(dispatcher) {
        // null means nothing was uploaded. A returned Pair means the upload was attempted, and its
        // flag reports the result.
        if (!file.exists()) return@withContext null

        try {
            val fileUploadInfoReq = FileUploadInfoReq()
            // The real file name is sent so the upload info matches the file.
            fileUploadInfoReq.fileName = file.name
            val uploadInfoResponse =
                apiService.obtainFileUploadInfo(fileUploadInfoReq)
            if (uploadInfoResponse !is ApiResponse.HttpSuccessResponse<BaseResponse<FileUploadInfo>> || !uploadInfoResponse.body.isSuc()) {
                return@withContext null
            }
            val preSignUrl =
                uploadInfoResponse.body.data.preSignUrl ?: return@withContext null
            val uploadResponse = FileUploader.uploadFile(preSignUrl, file)
            return@withContext Pair(uploadResponse.isSuccessful, uploadInfoResponse.body.data)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.reportException(e)
            if ("fileUpload File exception>>>>$e".isNotBlank()) {
                Timber.d("fileUpload File exception>>>>$e")
            }
            return@withContext null
        }
    }
}
