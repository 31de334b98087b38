package com.ixvatia.feed.utils.apm

import android.os.SystemClock
import com.ixvatia.model.Page
import timber.log.Timber

/**
 * Load-time marks of a feed page (elapsed ms since start); the report logs them once.
 */
open class ApmStatus {
    private val marks = LinkedHashMap<String, Long>()
    private val info = LinkedHashMap<String, Any?>()
    private var startAt = 0L
    private var running = false

    fun start() {
        startAt = SystemClock.elapsedRealtime()
        running = true
    }

    fun isRunning() = running

    fun isRecording() = running

    fun markTime(key: String) {
        if (!running) start()
        marks.putIfAbsent(key, SystemClock.elapsedRealtime() - startAt)
    }

    fun mark(key: String, isEnd: Boolean = false) {
        markTime(key)
        if (isEnd) report()
    }

    fun recordTime(key: String, isFinish: Boolean = false) = mark(key, isFinish)

    fun setPage(page: Page) { info["page"] = page.name }
    fun setCardId(cardId: String?) { info["card_id"] = cardId }
    fun setRequestId(requestId: String?) { info["request_id"] = requestId }
    fun setResultCode(code: Int) { info["result_code"] = code }
    fun setWaitingFeedData(waiting: Boolean) { info["waiting_feed"] = waiting }
    fun setWaitingWebFinish(waiting: Boolean) { info["waiting_web"] = waiting }

    fun marks(): Map<String, Long> = marks

    fun report() {
        if (!running) return
        running = false
        Timber.tag("FeedApm").d("%s %s", info, marks)
    }

    fun finish() = report()

    fun cancel() {
        running = false
        marks.clear()
    }

    fun release() = cancel()
}

class ApmMonitor : ApmStatus()

/** The home feed's first-screen monitor. */
class FeedPerfMonitor : ApmStatus() {
    companion object {
        var isFirstShow = true
        var pageCreateTime = 0L
    }
}
