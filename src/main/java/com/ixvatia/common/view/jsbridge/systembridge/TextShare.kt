package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 文本分享
 *
 * @property content 要分享的文字内容
 */
data class TextShare(
    val content: String? = null
) : BaseShareInfo()
