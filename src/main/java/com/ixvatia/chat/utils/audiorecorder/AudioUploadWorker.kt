/*
 * Uploads a recorded audio file in the background and reports the upload outcome as an analytics
 * event. createRequest stores the file path and a JSON string under the two input keys and needs a
 * connected network to run. doWork reads those keys back, uploads the file through
 * FileUploadRepository and then deletes it. doWork returns failure only when the path or the file
 * is missing, and success in every other case.
 */
package com.ixvatia.chat.utils.audiorecorder

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.FileUtils
import com.ixvatia.chat.data.chat.FileUploadRepository
import analytics.AnalyticsHolder
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * 音频上传Worker，执行异步上传逻辑
 */
class AudioUploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    companion object {
        const val FILE_PATH_KEY = "FILE_PATH"
        const val EXTRA_INFO_KEY = "EXTRA_INFO"


        /**
         * 创建上传请求
         *
         * @param file 被上传的文件
         * @param extraInfo 描述信息, json
         */
        fun createRequest(file: File, extraInfo: String): OneTimeWorkRequest {
            // The exponential backoff starts at 10,000 ms.
            return OneTimeWorkRequestBuilder<AudioUploadWorker>()
                .setConstraints(createConstraints())
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10_000,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(
                    workDataOf(
                        FILE_PATH_KEY to file.path,
                        EXTRA_INFO_KEY to extraInfo,
                    )
                )
                .build()
        }

        /**
         * 创建上传请求约束
         */
        private fun createConstraints(): Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }


    override suspend fun doWork(): Result {
        // 获取参数
        val filePath = inputData.getString(FILE_PATH_KEY) ?: return Result.failure()
        val extraInfo = inputData.getString(EXTRA_INFO_KEY)
        val target = File(filePath)
        if (!FileUtils.isFileExists(target)) {
            return Result.failure()
        }

        // 执行上传
        val result = FileUploadRepository.fileUpload(target)
        // The file is deleted right after the attempt, before the result is read, so a failed
        // upload cannot be repeated from this file.
        FileUtils.delete(target)

        // 上报结果
        val extraJson = result?.second
        // The event is sent only when extraInfo is non-empty and the server returned a non-empty
        // fileId. extraInfo must parse as a JSON object.
        if (!extraInfo.isNullOrEmpty() && extraJson != null && !extraJson.fileId.isNullOrEmpty()) {
            val json = JSONObject(extraInfo)
            // For example, result.first == true gives "0", while false or a null result gives "1".
            json.put("upload_result", if (result?.first == true) "0" else "1") // 0 成功，1 失败
            json.put("file_id", extraJson.fileId ?: "")
            json.put("pre_sign_url", extraJson.preSignUrl ?: "")
            AnalyticsHolder.tracker()?.onEvent("speech_pcm_upload_result", json)
        }
        // Success is returned even when the upload failed.
        return Result.success()
    }

    
}
