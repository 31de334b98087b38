package com.ixvatia.wanyu.data

/**
 * UserErrorMonitor配置数据类
 */
data class UserErrorMonitorConfig(
    val maxReportFrequency: Double = 15.0,        // 最大上报频率
    val maxBatchSize: Int = 20,                   // 每批次上报数量
    val defaultSamplingRate: Double = 1.0,        // 默认采样率
    val sessionSamplingRates: Map<String, Double> = emptyMap(), // 按会话采样率配置
    val errorCodeFilter: List<Int> = emptyList(), // 关注的错误码列表
    val sessionFilter: List<String> = emptyList()  // 会话过滤列表
)
