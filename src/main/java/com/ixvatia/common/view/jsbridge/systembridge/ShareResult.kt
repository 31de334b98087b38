package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 分享结果
 */
data class ShareResult(
    val id: String? = null,
    val platform: String? = null,
    val code: Int = 0
)
