/*
 * Holds three optional strings, each null unless supplied.
 */
package com.ixvatia.wanyu.data

data class InputCapabilityHint(
    val selectAll: String? = null,
    val selectThink: String? = null,
    val selectSearch: String? = null,
)
