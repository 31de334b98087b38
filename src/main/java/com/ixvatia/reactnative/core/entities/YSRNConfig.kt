package com.ixvatia.reactnative.core.entities

/**
 * @Description 配置类
 */
data class YSRNConfig(
    var bundleInfos: List<YSRNBundleInfo> = listOf(),
    var baseBundlePath: String = "", // base bundle路径
    var enableBundleAutoUpdate: Boolean = true,
    // dev模式
    var devMode: Boolean = false,
    var networkUsername: String = "",
    var networkSecret: String = "",
    var schemes: List<String> = listOf()
)
