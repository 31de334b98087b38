package com.ixvatia.wanyu.data

/**
 * 反馈选项项。
 *
 * @param type 选项类型标识
 * @param content 选项文案
 */
data class CardFeedbackOption(
    val type: Int = 0,
    val content: String = "",
)
