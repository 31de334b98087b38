/*
 * Immutable holder of id, name and contents, all nullable and defaulted, so a no-argument
 * constructor works.
 */
package com.ixvatia.wanyu.data.bot

data class ReportReason(
    val id: Int? = null,
    val name: String? = null,
    val contents: String? = "",
)
