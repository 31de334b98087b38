package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 分享结果
 */
data class ShareResult(
    val id: String? = null,
    val channel: String? = null,
    val result: Int = 0
)
