/*
 * Records named load-time marks for a feed page and logs them once, together with page details.
 * start fixes the clock and each mark stores the time elapsed since then. report logs info and
 * marks together and ends the run; cancel ends it and drops the marks.
 */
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
    /**
     * Set by start and cleared by report or cancel; it gates report, so the marks of one run are
     * logged at most once.
     */
    private var running = false

    fun start() {
        startAt = SystemClock.elapsedRealtime()
        running = true
    }

    fun isRunning() = running

    fun isRecording() = running

    fun markTime(key: String) {
        // A mark made before start starts the clock itself, so that mark reads about 0.
        if (!running) start()
        // The first time stored for a key wins: with start at 1000 ms, a mark at 1250 stores 250,
        // and a repeat at 1400 is ignored.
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

    /**
     * Returns the live map, not a copy.
     */
    fun marks(): Map<String, Long> = marks

    protected fun setInfo(key: String, value: Any?) { info[key] = value }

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
    init {
        // The clock runs from construction, so marks count from when the monitor was made.
        start()
    }

    fun isActive(): Boolean = isRunning()

    /** Marks a time; with force = false an existing mark is kept, with report = true the marks are logged now. */
    fun markTime(key: String, report: Boolean = false, force: Boolean = true) {
        if (force || key !in marks()) markTime(key)
        if (report) report()
    }

    fun setNetworkResult(result: Int) = setResultCode(result)

    fun setNetworkCardIds(ids: String) = setInfo("network_card_ids", ids)

    fun setLocalCardIds(ids: String) = setInfo("local_card_ids", ids)

    fun setMainScreenImageCount(count: Int) = setInfo("main_screen_image_count", count)

    fun setMainScreenImageUrls(urls: List<String>) = setInfo("main_screen_image_urls", urls)

    fun setFromCache(fromCache: Boolean) = setInfo("from_cache", fromCache)

    fun markNetworkFailed() {
        setNetworkResult(1)
        report()
    }

    companion object {
        var isFirstShow = true
        /**
         * These companion fields are shared by every monitor in the process.
         */
        var pageCreateTime = 0L
    }
}
