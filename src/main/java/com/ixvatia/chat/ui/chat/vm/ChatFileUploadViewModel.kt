/*
 * Drives one attachment through three network stages (pre-sign, upload, parse) and publishes each
 * stage to uiState. startPreSign asks the repository for an upload slot and, on success, calls
 * startUpload; startUpload sends the file to the returned pre-signed URL and, on an HTTP success,
 * calls startParsing, which polls the parse endpoint until it reports a final state. Every stage
 * cancels the shared job and replaces it with its own coroutine, so only the latest stage is
 * tracked. The analytics object is created by buildFileInfo, so stage timestamps and codes are
 * recorded only if it runs first.
 */
package com.ixvatia.chat.ui.chat.vm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ChatFileUploadApi
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.data.chat.FileInfo
import com.ixvatia.chat.data.chat.FileParseReq
import com.ixvatia.chat.data.chat.FileUploadAnalytics
import com.ixvatia.chat.data.chat.FileUploadInfo
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.repository.ChatFileUploadRepository
import com.ixvatia.chat.data.repository.ChatFileUploadRepositoryImpl
import com.ixvatia.chat.utils.NetworkMonitor
import com.ixvatia.common.coroutine.CoroutineRetry.retry
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.sse.data.SseMediaType
import files.UriFileHelper
import inject.Injector
import java.net.ProtocolException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import upload.FileUploader

/**
 * Holds the upload pipeline state for one screen; stages call each other in a fixed order rather
 * than being driven separately by the UI.
 */
class ChatFileUploadViewModel : ViewModel() {
    private val repository: ChatFileUploadRepository by lazy {
        ChatFileUploadRepositoryImpl(Injector.get(ChatFileUploadApi::class.java))
    }
    val uiState = MutableLiveData<FileUploadState>()
    /**
     * The coroutine of the current stage; each stage launcher cancels whatever is here before
     * storing its own.
     */
    var job: Job? = null
    /**
     * Counts upload restarts caused by ProtocolException and is compared against MAX_RETRY_COUNT;
     * nothing shown resets it between files.
     */
    private var retryCount = 0

    var analytics: FileUploadAnalytics? = null

    companion object {
        const val MAX_RETRY_COUNT = 3
    }

    fun startParsing(uploadFileId: String, fileInfo: FileInfo, isRetry: Boolean) {
        job?.cancel()
        job = viewModelScope.launch {
            analytics?.parse_timestamp = System.currentTimeMillis()
            analytics?.is_retry = isRetry

            // ParseLoading is published before the first poll, so observers see the stage switch
            // even if the first response is slow.
            uiState.value = FileUploadState.ParseLoading(uploadFileId, fileInfo)
            // Polls the parse state; a null result means neither success nor failure was reported
            val result = retry(300, waitTime = 2000L) {
                // The receiver of the retry block is logged as the attempt count.
                val attemptLog = "附件解析：${this}次"
                if (attemptLog.isNotBlank()) Timber.d(attemptLog)
                val execute =
                    repository.fileParse(FileParseReq(uploadFileId, fileInfo.abilityId, fileInfo.abilityType))
                when (execute) {
                    is ApiResponse.HttpSuccessResponse -> {
                        if (execute.body.isSuc()) {
                            // parseState 2 is treated as success and ends the loop with true; 3 is
                            // treated as failure and ends it with false; any other value yields
                            // null, meaning not finished yet.
                            if (execute.body.data.parseState == 2) {
                                uiState.value = FileUploadState.ParseSuc(execute.body.data, fileInfo)
                                val sucLog = "附件解析结果：成功 - ${uiState.value}"
                                if (sucLog.isNotBlank()) Timber.d(sucLog)
                                true
                            } else if (execute.body.data.parseState == 3) {
                                uiState.value = FileUploadState.ParseError(
                                    uploadFileId,
                                    fileInfo,
                                    execute.body.data.parseDesc
                                )
                                val errorLog = "附件解析结果：失败 - ${uiState.value}"
                                if (errorLog.isNotBlank()) Timber.d(errorLog)
                                false
                            } else null
                        } else {
                            // A response whose body is not successful is not terminal: its code is
                            // kept for analytics and null lets polling continue.
                            analytics?.parse_code = execute.body.code
                            null
                        }
                    }

                    is ApiResponse.ErrorResponse2 -> {
                        // -999 marks a request that failed without a server response code
                        analytics?.parse_code = -999
                        uiState.value = FileUploadState.ParseError(uploadFileId, fileInfo)
                        val errorLog = "附件解析结果：失败 - Error"
                        if (errorLog.isNotBlank()) Timber.d(errorLog)
                        false
                    }

                    else -> null
                }
            }
            // Reached only when no attempt produced true or false, so the UI still gets a final
            // ParseError instead of staying in ParseLoading.
            if (result == null) {
                uiState.value = FileUploadState.ParseError(uploadFileId, fileInfo)
                val timeoutLog = "附件解析结果：失败 - 最大重试次数内未成功"
                if (timeoutLog.isNotBlank()) Timber.d(timeoutLog)
            }
        }
    }

    fun startPreSign(context: Context, fileInfo: FileInfo, isRetry: Boolean) {
        job?.cancel()
        job = viewModelScope.launch {
            analytics?.pre_sign_timestamp = System.currentTimeMillis()
            analytics?.is_retry = isRetry

            uiState.value = FileUploadState.PreLoading(fileInfo)
            // Only the file name is sent; the server's reply carries the fileId and the pre-signed
            // URL used by the upload stage.
            val execute = repository.filePreUpload(fileInfo.fileName)
            when (execute) {
                is ApiResponse.HttpSuccessResponse -> {
                    if (execute.body.isSuc()) {
                        val bFileUploadInfo = execute.body.data
                        uiState.value = FileUploadState.PreSuc(bFileUploadInfo, fileInfo)

                        analytics?.file_id = bFileUploadInfo.fileId

                        // Called from inside this coroutine, so startUpload cancels this job and
                        // takes over the job field; the log below still runs because no suspension
                        // point follows.
                        startUpload(context, bFileUploadInfo, fileInfo, isRetry)
                    } else {
                        analytics?.pre_sign_code = execute.body.code
                        uiState.value = FileUploadState.PreError(execute.body.msg(), fileInfo)
                    }
                    val preSignLog = "附件pre-sign结果：${uiState.value}"
                    if (preSignLog.isNotBlank()) Timber.d(preSignLog)
                }

                is ApiResponse.ErrorResponse2 -> {
                    analytics?.pre_sign_code = -999
                    // The network failure carries no server message, so the error text is empty.
                    uiState.value = FileUploadState.PreError("", fileInfo)
                    val preSignLog = "附件pre-sign结果：${uiState.value}"
                    if (preSignLog.isNotBlank()) Timber.d(preSignLog)
                }

                else -> {}
            }
        }
    }

    /**
     * Reads name, size and MIME type from the content resolver through UriFileHelper. For a MIME
     * type of "application/pdf" the subtype gives the suffix "pdf"; a missing name or type becomes
     * "".
     */
    fun buildFileInfo(
        fileUri: Uri,
        abilityId: String?,
        abilityType: AbilityType?,
        type: SseMediaType,
    ): FileInfo {
        val context = BaseApp.requireInstance()
        val fileName = UriFileHelper.getFileName(context, fileUri) ?: ""
        val fileSize = UriFileHelper.getFileSize(context, fileUri)
        val suffix = UriFileHelper.getMimeType(context, fileUri)?.toMediaTypeOrNull()?.subtype ?: ""
        var fileSuffix = suffix
        // Starts as the Uri itself and, for FILE abilities, is replaced by the first value of the
        // resolved pair, hence the shared Comparable type.
        var fileUriRequest: Comparable<*> = fileUri
        if (abilityType == AbilityType.FILE) {
            val p = NetworkMonitor.resolveFileType(suffix)
            fileSuffix = p.second
            fileUriRequest = p.first
        }

        // Replaces any previous analytics object, so calling this starts a fresh record for the
        // new file.
        analytics = FileUploadAnalytics(fileName)
        return FileInfo(
            fileUri,
            fileName,
            fileSize,
            fileSuffix,
            fileUriRequest,
            abilityId,
            abilityType,
            type
        )
    }

    fun startUpload(
        context: Context,
        uploadInfo: FileUploadInfo,
        fileInfo: FileInfo,
        isRetry: Boolean,
    ) {
        job?.cancel()
        job = viewModelScope.launch {
            analytics?.upload_timestamp = System.currentTimeMillis()
            analytics?.is_retry = isRetry

            var uploadFileResponse: Response<ResponseBody>? = null
            // The upload runs on the IO dispatcher; progress is published with postValue because
            // the callback runs off the main thread.
            withContext(Dispatchers.IO) {
                try {
                    uploadFileResponse = FileUploader.upload(
                        context,
                        uploadInfo.preSignUrl ?: "",
                        fileInfo.fileUri,
                        callBack = { progress, current, total ->
                            val progressLog =
                                "附件上传 progress>>>>fileId:${uploadInfo.fileId} 进度：$progress  [$current/$total]"
                            if (progressLog.isNotBlank()) Timber.d(progressLog)
                            uiState.postValue(FileUploadState.Uploading(progress, uploadInfo, fileInfo))
                        })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Only ProtocolException is restarted, after 500 ms and at most
                    // MAX_RETRY_COUNT times. The restart cancels this coroutine's job, so when
                    // withContext returns it throws CancellationException and this attempt does
                    // not go on to report UploadError.
                    if (e is ProtocolException && retryCount < MAX_RETRY_COUNT) {
                        delay(500)
                        retryCount++
                        startUpload(context, uploadInfo, fileInfo, isRetry)
                    } else {
                        val errorLog = "附件上传异常：Err - ${e.message}"
                        if (errorLog.isNotBlank()) Timber.d(errorLog)
                    }
                }
            }
            // isSuccessful means an HTTP 2xx code; a null response (an exception that was not
            // retried) falls through to UploadError.
            if (uploadFileResponse?.isSuccessful == true) {
                val sucLog = "附件上传结果：成功(${uploadFileResponse?.code()}) - ${uiState.value}"
                if (sucLog.isNotBlank()) Timber.d(sucLog)
                // A missing fileId is passed as "" to the parse stage.
                startParsing(uploadInfo.fileId ?: "", fileInfo, isRetry)
            } else {
                uiState.value = FileUploadState.UploadError(uploadInfo, fileInfo)
                val errorLog = "附件上传结果：失败(${uploadFileResponse?.code()}) - ${uiState.value}"
                if (errorLog.isNotBlank()) Timber.d(errorLog)
            }
        }
    }
}
