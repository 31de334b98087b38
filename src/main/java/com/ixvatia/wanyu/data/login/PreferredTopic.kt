package com.ixvatia.wanyu.data.login

/**
 * Fields default to 0 and "", so a partial payload still yields a PreferredTopic.
 */
data class PreferredTopic(
    val type: Int = 0,
    val content: String = "",
)
