package com.ixvatia.common.view.jsbridge.systembridge

/**
 * Constant names are lowercase, so name and valueOf match these exact lowercase strings.
 */
enum class ShareType {
    // 分享类型（链接）
    web,

    // 纯文本分享类型
    text,

    // 图片分享类型
    image,
}
