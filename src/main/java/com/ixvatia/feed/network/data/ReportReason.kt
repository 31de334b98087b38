package com.ixvatia.feed.network.data

/**
 * 举报原因
 *
 * @property id [Int?] 举报原因ID
 * @property name [String?] 举报原因名称
 * @property contents [String?] 举报原因文案
 */
data class ReportReason(
    val id: Int? = null,
    val name: String? = null,
    val contents: String? = ""
)
