package com.ixvatia.wanyu.manager

import com.ixvatia.sse.writer.ChatWriter

/**
 * Remote feature settings the chat reads, with the defaults the app uses until the remote config
 * says otherwise; [values] holds what the config sync delivered.
 */
object FeatureManager {
    /** Remote values by key, filled by the config sync. */
    val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    private inline fun <reified T> value(key: String, default: T): T = values[key] as? T ?: default

    /** Pacing of the answer writer. */
    fun writerConfig(): ChatWriter.Config = ChatWriter.Config(value("writerUiSyncIntervalMs", 50L))

    /** Shown as the answer when the server bans a question without a message. */
    fun chatInterceptMessage(): String = value("chatInterceptMessage", "该问题暂时无法回答，换个问题试试吧")

    /** An unfinished answer older than this (ms) is not resumed by polling. */
    fun pollingOverTime(): Long = value("pollingOverTime", 10 * 60 * 1000L)

    /** Advertising info sent with a question; none unless the config supplies it. */
    fun adInfo(): String? = values["adInfo"] as? String

    /** Longest URL that is taken from a question when its links are looked up. */
    fun urlExtractConfig(): Int = value("urlExtractMaxLength", 2048)

    /** Time (ms) allowed for looking up the links of a question before it is sent. */
    fun chatUrlInfoTimeout(): Long = value("chatUrlInfoTimeout", 3000L)

    fun isChatObtainUrlInfoEnabled(): Boolean = value("chatObtainUrlInfo", false)

    /** Waits before each reconnect of a broken answer stream. */
    @Suppress("UNCHECKED_CAST")
    fun sseRetryDelaysMs(): List<Long> = values["sseRetryDelaysMs"] as? List<Long> ?: listOf(2000L, 5000L, 10000L)

    /** Server error codes after which an answer stream is not reconnected. */
    @Suppress("UNCHECKED_CAST")
    fun sseRetryBlackErrorCodes(): List<Int>? = values["sseRetryBlackErrorCodes"] as? List<Int>
}
