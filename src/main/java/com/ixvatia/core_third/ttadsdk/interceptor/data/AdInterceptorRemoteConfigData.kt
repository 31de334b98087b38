/*
 * Plain payload holding an enable flag, blacklist paths and strategy limits, defaulting to
 * maxCount 3 and windowMs 6000.
 */
package com.ixvatia.core_third.ttadsdk.interceptor.data

data class AdInterceptorRemoteConfigData(
    val enable: Boolean,
    val blacklistPaths: List<String> = emptyList(),
    val strategy: StrategyConfig = StrategyConfig()
) {
    data class StrategyConfig(
        val maxCount: Int = 3,
        val windowMs: Long = 6000L
    )
}
