/*
 * Chat screen logic that starts answer polling and turns question URLs into uploaded file ids.
 * pollingRetry tries tryChatPolling with the PollingListener trigger, then once more after 500 ms
 * if the first try returns false. startChatPollingAction bundles a question and its answer item
 * for forwardStartPolling. fetchAndUploadFiles fetches URL content with CrawlerHelper, uploads it
 * in one batch, and records the resulting ids in both the caller's map and the shared urlCache.
 */
package com.ixvatia.wanyu.ui.chat.vm

import androidx.lifecycle.ViewModel
import com.ixvatia.crawler.CrawlerHelper
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatData
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.FileUploadRepository
import com.ixvatia.wanyu.data.bot.QuestionData
import com.ixvatia.wanyu.manager.BotManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import timber.log.Timber

class ChatViewModelV2() : ViewModel() {

    // Tries to start polling right away and retries once after a short delay.
    private suspend fun pollingRetry() {
        val pollingTrigger = PollingTrigger.PollingListener
        if (!"$pollingTrigger 第一次tryChatPolling".isBlank()) Timber.Forest
            .a("$pollingTrigger 第一次tryChatPolling")
        val tryChatPolling = tryChatPolling(pollingTrigger)
        // A true result ends here, so tryChatPolling runs at most twice per call.
        if (tryChatPolling) {
            return
        }
        delay(500)
        if (!"$pollingTrigger 第二次tryChatPolling".isBlank()) Timber.Forest
            .a("$pollingTrigger 第二次tryChatPolling")
        tryChatPolling(pollingTrigger)
    }

    private fun startChatPollingAction(
        from: PollingTrigger,
        botItem: BotItem,
        qChatData: ChatData,
        aChatItem: ChatItem,
    ) {
        // The cast is a precondition: a ChatData that is not QuestionData throws
        // ClassCastException before anything is logged or forwarded.
        val targetQuestionItem = (qChatData as QuestionData).curChatItem()
        val targetAnswerItem = aChatItem
        val action = "tryChatPolling[$from]: true 马上开始chatPolling"
        if (!action.isBlank()) Timber.Forest.a(action)
        forwardStartPolling(
            pollingTrigger = from,
            botItem = botItem,
            action = Triple(targetQuestionItem, targetAnswerItem, qChatData.timeId)
        )
    }


    private suspend fun fetchAndUploadFiles(
        needFetchDataUrls: List<String>,
        reachedFileUpload: Ref.BooleanRef,
        urlAndFileIdMap: MutableMap<String, String>,
    ): Boolean {
        if (!"sendQuestionMsg>>>start crawler helper fetch$needFetchDataUrls".isBlank()) Timber.Forest
            .a("sendQuestionMsg>>>start crawler helper fetch$needFetchDataUrls")
        val fetchUrlDataMap =
            CrawlerHelper.fetchUrlData(needFetchDataUrls, BotManager.timeout)
        if (!"sendQuestionMsg>>>fetchUrlData complete.".isBlank()) Timber.Forest
            .a("sendQuestionMsg>>>fetchUrlData complete.")
        if (!"sendQuestionMsg>>>batchFileUpload start.".isBlank()) Timber.Forest
            .a("sendQuestionMsg>>>batchFileUpload start.")
        // Set only after fetchUrlData returns, so an exception from the fetch leaves the flag
        // untouched, while one from batchFileUpload finds it already true.
        reachedFileUpload.element = true
        val fileIds = FileUploadRepository.batchFileUpload(fetchUrlDataMap.map { it.value })
        if (!"sendQuestionMsg>>>batchFileUpload end,fileIds:$fileIds".isBlank()) Timber.Forest
            .a("sendQuestionMsg>>>batchFileUpload end,fileIds:$fileIds")
        // Ids pair with URLs by position, which holds because both sides come from the same map's
        // iteration. With 3 fetched and 2 ids, nothing is written. With URLs a and b and ids "x"
        // and "", the caller's map gets both, but urlCache gets only a.
        if (fetchUrlDataMap.size == fileIds.size) {
            fetchUrlDataMap.entries.forEachIndexed { i, entry ->
                val fileId = fileIds[i]
                urlAndFileIdMap[entry.key] = fileId
                if (fileId.isNotEmpty()) {
                    urlCache[entry.key] = fileId
                }
            }
        }
        if (!"sendQuestionMsg>>>all complete urlAndFileIdMap:$urlAndFileIdMap".isBlank()) Timber.Forest
            .a("sendQuestionMsg>>>all complete urlAndFileIdMap:$urlAndFileIdMap")
        // The result is true whenever the method returns; failures surface only as exceptions.
        return true
    }

    /**
     * Kept for the ViewModel's lifetime, maps each URL to a non-empty file id.
     */
    private val urlCache: MutableMap<String, String> by lazy { ConcurrentHashMap<String, String>() }

    private val errLog1 = ::errLog
    private val errLog2 = ::errLog

}
