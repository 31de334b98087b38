/*
 * Parcelable payload for one agent thinking step; every field defaults to null, so a step carries
 * only the fields it sets, with tool output nested in AgentToolResult.
 */
package com.ixvatia.sse.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AgentThinkingContent(
    val text: String? = null,
    val query: List<String>? = null, // 搜索query
    val code: List<String>? = null, // 执行代码
    val prompt: String? = null, // 文生图prompt
    val caption: String? = null, // 总结web内容
    val size: String? = null, // 内容大小
    val result: AgentToolResult? = null,
    val loadingIcon: String? = null
) : Parcelable
