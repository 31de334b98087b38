/*
 * Holds reporting settings with defaults and answers three lookups: a session's sampling rate,
 * whether an error code passes, and whether a session passes; an empty filter list lets everything
 * through.
 */
package com.ixvatia.usererrormonitor.entities

/**
 * 上报配置数据类
 */
data class ReportingConfig(
    val maxReportFrequency: Double = 15.0,          // 最大上报频率
    val maxBatchSize: Int = 20,                     // 最大批次大小
    val defaultSamplingRate: Double = 1.0,          // 默认采样率
    val sessionSamplingRates: Map<String, Double> = emptyMap(),  // 会话采样率
    val errorCodeFilter: List<Int> = emptyList(),   // 错误码过滤
    val sessionFilter: List<String> = emptyList()   // 会话过滤
) {
    /**
     * 获取指定会话的采样率
     */
    fun getSamplingRateForSession(sessionId: String): Double {
        // A session missing from the map falls back to defaultSamplingRate, which is 1.0 by
        // default.
        return sessionSamplingRates[sessionId] ?: defaultSamplingRate
    }

    /**
     * 检查错误码是否在过滤列表中
     */
    fun shouldReportError(errorCode: Int): Boolean {
        // With an empty list, shouldReportError(500) is true; with [404] it is false.
        return errorCodeFilter.isEmpty() || errorCodeFilter.contains(errorCode)
    }

    /**
     * 检查会话是否在过滤列表中
     */
    fun shouldReportSession(sessionId: String): Boolean {
        return sessionFilter.isEmpty() || sessionFilter.contains(sessionId)
    }

    companion object {
        fun createDefault(): ReportingConfig {
            return ReportingConfig()
        }

    }
}
