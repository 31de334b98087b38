package com.ixvatia.wanyu.data

/**
 * 客户端能力配置（如图片压缩参数）。
 */
data class BotCapabilityConfig(
    /** 按图片类型配置的压缩尺寸 */
    val androidImageCompressSize: Map<String, Int>,
    /** 压缩质量 */
    val androidImageCompressQuality: Int,
    /** 最大文件体积 */
    val fileMaxSize: Int,
)
