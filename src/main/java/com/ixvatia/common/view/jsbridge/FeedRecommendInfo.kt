/*
 * Recommend notice for a feed; only feedId lacks a default value.
 */
package com.ixvatia.common.view.jsbridge

data class FeedRecommendInfo(
    val recDesc: String = "",
    val createTimeDesc: String = "",
    val feedId: String?,
    val reportPointParam: String? = ""
)
