/*
 * Takes each attached file through pre-sign, upload and server-side parse, exposing the item list
 * as LiveData and the indexes of changed rows through a shared flow. Adding files appends
 * pre-loading items and starts one coroutine per item, keyed by id in a job map and throttled by a
 * semaphore to five concurrent pipelines. Each pipeline mutates its FileUploadItem in place
 * (state, upload info, analytics, retry count) and emits the item's current index after each step
 * so the UI rebinds that row. A failed step ends the pipeline early, and the job entry is then
 * dropped so the item can be started again.
 */
package com.ixvatia.chat.ui.chat.vm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.data.chat.FileInfo
import com.ixvatia.chat.data.chat.FileParseReq
import com.ixvatia.chat.data.chat.FileUploadAnalytics
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.repository.ChatFileUploadRepository
import com.ixvatia.chat.data.repository.ChatFileUploadRepositoryImpl
import com.ixvatia.chat.ui.chat.v1.capability.FileUploadItem
import com.ixvatia.chat.utils.NetworkMonitor
import com.ixvatia.common.coroutine.CoroutineRetry
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.sse.data.SseMediaType
import java.net.ProtocolException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import upload.FileUploader
import inject.Injector
import files.UriFileHelper
import api.ChatFileUploadApi

class ChatFileUploadViewModelV2 : ViewModel() {
    
    companion object {
        /**
         * Caps re-attempts after a ProtocolException; the counter lives on the item and is only
         * incremented here, so attempts from earlier runs of the same item count toward it.
         */
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * Sizes the semaphore below, so a sixth pipeline waits at acquire until one of the five
     * running ones finishes.
     */
    private val MAX_CONCURRENT_UPLOADS = 5

    private val repository: ChatFileUploadRepository by lazy {
        ChatFileUploadRepositoryImpl(
            Injector.get(ChatFileUploadApi::class.java)
        )
    }
    /**
     * Items are mutated in place by the pipeline, so this LiveData only changes when items are
     * added or removed; per-row progress is signalled through the index flow instead.
     */
    private val mutableItems = MutableLiveData<List<FileUploadItem>>()
    val  items : LiveData<List<FileUploadItem>> = mutableItems

    // 每个条目正在执行的上传任务
    private val jobs = mutableMapOf<String, Job>()
    
    // 通知 UI 需要刷新的条目索引
    private val _indexFlow = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)
    /**
     * With no replay, a collector sees only indexes emitted after it subscribes, and the unbounded
     * buffer means emit never suspends the emitting coroutine.
     */
    val indexFlow = _indexFlow.asSharedFlow()

    private val uploadSemaphore = Semaphore(MAX_CONCURRENT_UPLOADS)

    /**
     * 读取文件 Uri 的名称、大小和类型，构造 FileInfo
     */
    fun buildFileInfo(fileUri: Uri, abilityId: String?, abilityType: AbilityType?, type: SseMediaType): FileInfo {
        val context = BaseApp.requireInstance()
        val fileName = UriFileHelper.getFileName(context, fileUri) ?: ""
        // Holds the MIME subtype, e.g. "application/pdf" gives "pdf"; it stays empty when the type
        // is unknown or does not parse.
        var realType = ""
        val fileSize = UriFileHelper.getFileSize(context, fileUri)
        val mimeType = UriFileHelper.getMimeType(context, fileUri)
        mimeType?.toMediaTypeOrNull()?.let {
            realType = it.subtype
        }

        // Starts as the Uri itself and is replaced only for the FILE ability, where the first
        // element of the resolver's pair is used.
        var fileSizeStr: Comparable<*> = fileUri
        if (abilityType == AbilityType.FILE) {
            val result = NetworkMonitor.resolveFileType(realType)
            realType = result.second
            fileSizeStr = result.first
        }
        return FileInfo(fileUri, fileName, fileSize, realType, fileSizeStr, abilityId, abilityType, type)
    }

    /**
     * 新增文件，添加到最后 并开始上传
     */
    fun addFiles(fileInfoList: List<FileInfo>) {
        // Builds a new list rather than mutating the current one, so observers receive a distinct
        // list instance.
        val items = (this.items.value ?: emptyList()).toMutableList()
        val itemList = fileInfoList.map {
            FileUploadItem(
                fileInfo = it,
                analytics = FileUploadAnalytics(file_name = it.fileName),
                state = FileUploadState.PreLoading(it)
            )
        }
        items.addAll(itemList)
        // Setting value directly means this must be called on the main thread.
        mutableItems.value = items
        val itemIds = itemList.map { it.id }
        // Only the newly appended ids are launched; ids already running are skipped by
        // launchUploads anyway.
        launchUploads(itemIds)
    }

    /**
     * 删除文件
     */
    fun removeItem(itemId: String) {
        // Cancelling first stops the pipeline; any later emission for this id finds no index and
        // emits nothing.
        cancelUpload(itemId)
        mutableItems.value = (this.items.value ?: emptyList()).toMutableList().apply {
            removeAll { it.id == itemId }
        }
    }

    /**
     * 启动单个条目的上传
     */
    fun startUpload(itemId: String) {
        launchUploads(listOf(itemId))
    }

    /**
     * 取消上传
     */
    fun cancelUpload(itemId: String) {
        jobs[itemId]?.cancel()
        // Removing the entry lets a later startUpload launch a fresh job for the same id.
        jobs.remove(itemId)
    }

    override fun onCleared() {
        super.onCleared()
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    // 使用协程启动异步任务
    fun launchUploads(itemIds: List<String>) {
        itemIds.forEach { itemId ->
            if (!jobs.containsKey(itemId)) {
                val job = viewModelScope.launch {
                    // Acquiring inside the coroutine means the job exists immediately but waits
                    // here for a free slot; the finally releases the slot even on cancellation or
                    // failure.
                    uploadSemaphore.acquire()
                    try {
                        runUploadPipeline(itemId)
                    } finally {
                        uploadSemaphore.release()
                    }
                }
                jobs[itemId] = job
            }
        }
    }

    private fun emitItemIndex(itemId: String) {
        // The index is looked up at emission time, so removals of earlier rows are reflected; a
        // missing item yields -1 and nothing is emitted.
        val index = (items.value ?: emptyList()).indexOfFirst { it.id == itemId }
        if (index != -1) {
            viewModelScope.launch {
                _indexFlow.emit(index)
            }
        }
    }

    private suspend fun runUploadPipeline(itemId: String) {
        // If the item is no longer in the list when the job gets its slot, the pipeline does
        // nothing.
        val items = this.items.value ?: return
        val item = items.firstOrNull { it.id == itemId } ?: return

        try {
            item.analytics?.pre_sign_timestamp = System.currentTimeMillis()
            item.analytics?.is_retry = item.isRetry
            
            // 初始状态通知
            emitItemIndex(itemId)
            
            preUpload(item)
            // preUpload leaves the state unchanged for unhandled response types, so anything other
            // than PreSuc counts as failure; the thrown exception only routes control to the catch
            // that emits.
            if (item.state !is FileUploadState.PreSuc) throw Exception("预签名失败")

            emitItemIndex(itemId)
            // The progress callback runs on the IO dispatcher inside uploadFile, and each tick
            // emits the row index.
            uploadFile(item, BaseApp.requireInstance()) {
                // 上传进度变化时通知刷新
                emitItemIndex(itemId)
            }
            // Only an explicit UploadError stops the pipeline; an upload left in the Uploading
            // state continues to parsing.
            if (item.state is FileUploadState.UploadError) throw Exception("上传失败")
            
            emitItemIndex(itemId)
            parseFile(item)
            emitItemIndex(itemId)
        } catch (e: Exception) {
            // 失败时同样通知刷新
            emitItemIndex(itemId)
        } finally {
            // Clearing the job entry on every exit lets the item be relaunched by startUpload.
            jobs.remove(itemId)
        }
    }

    private suspend fun preUpload(item: FileUploadItem) {
        val fileName = item.fileInfo.fileName
        when (val result = repository.filePreUpload(fileName)) {
            is ApiResponse.ErrorResponse2 -> {
                // The failure code recorded for transport errors is fixed at -999, distinct from
                // codes returned in a response body.
                item.analytics?.let { it.pre_sign_code = -999 }
                item.updateState(FileUploadState.PreError("", item.fileInfo))
                ("附件pre-sign结果：" + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            }
            is ApiResponse.HttpSuccessResponse -> {
                if (result.body.isSuc()) {
                    val preUploadData = result.body.data
                    // uploadInfo is set alongside PreSuc; uploadFile and parseFile both return
                    // early without it.
                    item.updateState(FileUploadState.PreSuc(preUploadData, item.fileInfo))
                    item.analytics?.let { it.file_id = preUploadData.fileId }
                    item.uploadInfo = preUploadData
                } else {
                    item.analytics?.let { it.pre_sign_code = result.body.code }
                    item.updateState(FileUploadState.PreError(result.body.msg(), item.fileInfo))
                }
                ("附件pre-sign结果：" + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            }
            else -> Unit
        }
    }

    private suspend fun uploadFile(item: FileUploadItem, context: Context, progressListener: (Int) -> Unit) {
        // Without pre-sign data there is nothing to upload, so the state is left as is and the
        // pipeline proceeds.
        val uploadInfo = item.uploadInfo ?: return
        val fileInfo = item.fileInfo

        item.analytics?.upload_timestamp = System.currentTimeMillis()
        item.analytics?.is_retry = item.isRetry

        var uploadFileResponse: Response<ResponseBody>? = null
        withContext(Dispatchers.IO) {
            try {
                uploadFileResponse = FileUploader.upload(
                    context,
                    uploadInfo.preSignUrl ?: "",
                    fileInfo.fileUri,
                    callBack = { progress, uploaded, total ->
                        ("附件上传 progress>>>>fileId:${uploadInfo.fileId} 进度：$progress  [$uploaded/$total]").takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                        item.updateState(FileUploadState.Uploading(progress, uploadInfo, fileInfo))
                        progressListener(progress)
                    }
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                // Worked case: three ProtocolExceptions in a row retry with retryCount 0, 1 and 2,
                // each after a 500 ms delay; a fourth failure is only logged, leaving the response
                // null so UploadError is set.
                if (e is ProtocolException && (item.retryCount < MAX_RETRY_COUNT)) {
                    ("附件上传异常：ProtocolException，准备重试...(${item.retryCount + 1}/$MAX_RETRY_COUNT)").takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                    delay(500)
                    item.retryCount++
                    uploadFile(item, context, progressListener)
                    // The recursive call has already judged its own response, so this frame skips
                    // the success check to avoid overwriting that result.
                    return@withContext
                } else {
                    ("附件上传异常：Err - " + e.message).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                }
            }
            // A null response from a caught exception counts as failure just like a non-2xx
            // status.
            if (uploadFileResponse?.isSuccessful == true) {
                ("附件上传结果：成功(" + uploadFileResponse?.code() + ") - " + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            } else {
                item.updateState(FileUploadState.UploadError(uploadInfo, fileInfo))
                ("附件上传结果：失败(" + uploadFileResponse?.code() + ": " + uploadFileResponse?.message() + ") - " + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            }
        }
    }

    private suspend fun parseFile(item: FileUploadItem) {
        val uploadInfo = item.uploadInfo ?: return
        // Without a file id the parse is skipped silently and the state stays as the upload left
        // it.
        val fileId = uploadInfo.fileId ?: return
        val fileInfo = item.fileInfo

        item.analytics?.parse_timestamp = System.currentTimeMillis()
        item.analytics?.is_retry = item.isRetry

        item.updateState(FileUploadState.ParseLoading(fileId, fileInfo))
        
        // The block returns true or false to finish and null to ask for another attempt; a null
        // overall result is treated as attempts exhausted.
        val result = CoroutineRetry.retry<Boolean>(count = 300, waitTime = 2000) {
            ("附件解析：" + this + "次").takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            val fileParseReq = FileParseReq(fileId, fileInfo.abilityId, fileInfo.abilityType)
            val response = repository.fileParse(fileParseReq)
            // Non-success bodies and pending parse states record analytics at most and return null
            // to poll again.
            if (response is ApiResponse.HttpSuccessResponse) {
                if (response.body.isSuc()) {
                    val fileParseInfo = response.body.data
                    if (fileParseInfo.parseState == 2) {     // 解析成功
                        item.updateState(FileUploadState.ParseSuc(fileParseInfo, fileInfo))
                        ("附件解析结果：成功 - " + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                        true
                    } else if (fileParseInfo.parseState == 3) {      // 解析失败
                        item.updateState(FileUploadState.ParseError(fileId, fileInfo, fileParseInfo.parseDesc))
                        ("附件解析结果：失败 - " + item.state).takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                        false
                    } else {
                        null // 继续重试
                    }
                } else {
                    item.analytics?.let { it.parse_code = response.body.code }
                    null // 继续重试
                }
            } else if (response is ApiResponse.ErrorResponse2) {
                item.analytics?.let { it.parse_code = -999 }
                item.updateState(FileUploadState.ParseError(fileId, fileInfo))
                ("附件解析结果：失败 - Error").takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                false
            } else {
                null // 继续重试
            }
        }

        // Only the null case sets the state here; true and false outcomes already set ParseSuc or
        // ParseError inside the block.
        if (result == null) {
            // 重试次数用完
            item.updateState(FileUploadState.ParseError(fileId, fileInfo))
            ("附件解析结果：失败 - 最大重试次数内未成功").takeIf { it.isNotBlank() }?.let { Timber.d(it) }
        }
    }
}
