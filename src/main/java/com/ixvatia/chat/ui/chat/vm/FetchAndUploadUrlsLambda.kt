/*
 * Crawls the given URLs within the feature file limit and uploads all fetched contents in one
 * batch. It then records each URL's file ID in the caller's map, and also in the view model's
 * cache when the ID is non-empty.
 */
package com.ixvatia.chat.ui.chat.vm

import com.ixvatia.chat.data.chat.FileUploadRepository
import com.ixvatia.crawler.CrawlerHelper
import com.ixvatia.wanyu.manager.FeatureManager
import kotlin.jvm.internal.Ref

/**
 * 抓取 URL 数据并批量上传，将得到的文件 ID 写入 [urlAndFileIdMap]，非空的文件 ID 同时写入缓存。
 */
internal suspend fun FetchAndUploadUrlsLambda(
    needFetchDataUrls: List<String>,
    reachedFileUpload: Ref.BooleanRef,
    urlAndFileIdMap: MutableMap<String?, String>,
    vm: ChatViewModelV2
): Boolean {
    D { "sendQuestionMsg>>>start crawler helper fetch$needFetchDataUrls" }
    val urlDataMap = CrawlerHelper.fetchUrlData(needFetchDataUrls, FeatureManager.getFileLimit())
    D { "sendQuestionMsg>>>fetchUrlData complete." }
    D { "sendQuestionMsg>>>batchFileUpload start." }
    // This flag is set before the upload, so the caller still sees it as true if batchFileUpload
    // throws.
    reachedFileUpload.element = true
    val needUploadContents = urlDataMap.entries.map { entry: Map.Entry<String?, String> ->
        val content = entry.value
        return@map content
    }
    val fileIds = FileUploadRepository.batchFileUpload(needUploadContents)
    D { "sendQuestionMsg>>>batchFileUpload end,fileIds:" + fileIds }
    // Entries are paired with file IDs by position. On a size mismatch nothing is recorded, and
    // the function still returns true.
    if (urlDataMap.size == fileIds.size) {
        urlDataMap.onEachIndexed { index: Int, entry: Map.Entry<String?, String> ->
            val fileId = fileIds[index]
            urlAndFileIdMap.put(entry.key, fileId)
            // Empty IDs still go into urlAndFileIdMap but are kept out of the cache.
            if (!fileId.isEmpty()) vm.fileIdCache.put(entry.key, fileId)
        }
    }
    D { "sendQuestionMsg>>>all complete urlAndFileIdMap:$urlAndFileIdMap" }
    return true
}
