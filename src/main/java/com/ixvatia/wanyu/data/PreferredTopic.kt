/*
 * Pairs an integer type with String content, both defaulted when omitted.
 */
package com.ixvatia.wanyu.data

data class PreferredTopic(
    val type: Int = 0,
    val content: String = "",
)
