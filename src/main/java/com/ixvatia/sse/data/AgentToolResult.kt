/*
 * Parcelable tool result; title has no default and must be passed, though it may be null, while
 * details and the image-search count and source fields default to null.
 */
package com.ixvatia.sse.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AgentToolResult(
    val title: String?, // coze执行网页搜索结果标题
    val details: List<WebSearchItem>? = null, // coze执行网页搜索结果、coze执行python结果
    val totalCount: Int? = null, // 图搜结果总数
    val source: String? = null, // 图搜数据来源
    val sourceIcon: String? = null, // 图搜图标
    val sourceKey: String? = null // 图搜key
): Parcelable
