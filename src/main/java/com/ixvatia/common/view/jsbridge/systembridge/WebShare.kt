package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 链接信息
 * @property title 标题
 * @property content 内容
 * @property targetUrl 要分享的链接
 */
data class WebShare(
    val title: String? = null,
    val content: String? = null,
    val targetUrl: String? = null
) : BaseShareInfo()
