package com.ixvatia.wanyu.data.login

/**
 * Defaults of 0 and "" let an option be built when type or content is absent.
 */
data class CardFeedbackOption(
    val type: Int = 0,
    val content: String = "",
)
