package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 文本信息
 */
data class TextInfo(
    /** 文本内容 */
    val content: String? = null,
    /** 文字颜色 */
    val color: String? = null
)
