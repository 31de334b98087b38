/*
 * One highlighted term, with its match range, value and type.
 */
package com.ixvatia.chat.data.chat

data class TermHighLightItem(
    val id: String,
    val match_from: Int,
    val match_to: Int,
    val value: String,
    var type: HighLightType?,
    @Deprecated("高亮词数组合并时使用")
    var mergeLevel: Int?
)
