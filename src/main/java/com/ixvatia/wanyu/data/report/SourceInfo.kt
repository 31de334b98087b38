/*
 * Holds the two ids that ReportData.setSourceInfo serializes into its source_info string.
 */
package com.ixvatia.wanyu.data.report

data class SourceInfo(
    val volc_ssid: String = "",
    val volc_did: String = "",
)
