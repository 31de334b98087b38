package com.ixvatia.wanyu.data.login

/**
 * Both fields default, so a Feedback with no data has type 0 and empty content.
 */
data class Feedback(
    val type: Int = 0,
    val content: String = "",
)
