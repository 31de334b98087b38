/*
 * Holds SSE retry settings, where each delay in retryDelaysMs is one allowed retry.
 * createOptimized builds a config with randomized delays, and getDelayForRetry maps an attempt
 * count to its wait time.
 */
package okhttp3.internal.sse

import kotlin.random.Random

/**
 * SSE重试配置数据类
 */
data class SseRetryConfig(
    val enableDebugLog: Boolean,
    val isUseRetryableEventSource: Boolean = true,
    val retryDelaysMs: List<Long>,
    val enableEventIndexTracking: Boolean = true, // 是否启用事件索引跟踪
    val blackErrorCode: List<Int>? = null,
) {
    /**
     * One retry is allowed per configured delay, so three delays allow three retries.
     */
    internal val maxRetryTimes = retryDelaysMs.size

    init {
        if (isUseRetryableEventSource) {
            retryDelaysMs.isEmpty()
        }
    }
    
    companion object {
        /**
         * 创建优化的重试配置
         * 为每个延迟添加抖动，延迟列表为空时使用默认延迟序列
         */
        fun createOptimized(
            enableDebugLog: Boolean, 
            isUseRetryableEventSource: Boolean = true, 
            originalRetryDelaysMs: List<Long>,
            blackErrorCode: List<Int>?,
            enableEventIndexTracking: Boolean = true,
        ): SseRetryConfig {
            // If anything throws, the fallback uses the default delays, forces the retryable
            // source on and leaves blackErrorCode null.
            return try {
                // Each delay gets one of these offsets at random and is then floored at 1000 ms,
                // so 1500 shifted by -1000 becomes 1000.
                val jitter = listOf(-1000L, 0L, 1000L)
                val processedDelays = originalRetryDelaysMs.map { delay ->
                    val jitterValue = jitter.random(Random.Default)
                    val newDelay = delay + jitterValue
                    // 确保延迟不会太小
                    if (newDelay < 1000L) 1000L else newDelay
                }
                
                // An empty input list is replaced by the fixed sequence 2000, 5000, 10000 ms,
                // which gets no jitter.
                SseRetryConfig(
                    enableDebugLog = enableDebugLog,
                    isUseRetryableEventSource = isUseRetryableEventSource,
                    retryDelaysMs = processedDelays.ifEmpty { listOf(2000L, 5000L, 10000L) },
                    enableEventIndexTracking = enableEventIndexTracking,
                    blackErrorCode = blackErrorCode
                )
            } catch (e: Exception) {
                // 异常情况下返回默认配置
                SseRetryConfig(
                    enableDebugLog = enableDebugLog,
                    isUseRetryableEventSource = true, // 异常时默认启用
                    retryDelaysMs = listOf(2000L, 5000L, 10000L),
                    enableEventIndexTracking = enableEventIndexTracking
                )
            }
        }
    }
    
    // 获取重试延迟时间
    fun getDelayForRetry(retryCount: Int): Long = when {
        // Attempts past the end reuse the last delay, so with 2000, 5000, 10000 a retryCount of 5
        // gives 10000. An empty list gives 1000.
        retryCount < retryDelaysMs.size -> retryDelaysMs[retryCount]
        else -> retryDelaysMs.lastOrNull() ?: 1000L
    }
}
