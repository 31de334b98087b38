package com.ixvatia.wanyu.data

/**
 * 版本限制配置
 */
data class VersionLimitConfig(
    val routerFeatures: List<VersionLimitRouterFeature>? = null
)
