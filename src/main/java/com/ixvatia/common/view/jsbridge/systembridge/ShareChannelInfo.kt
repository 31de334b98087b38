/*
 * Holds one share channel's name, type and link for the share dialog.
 */
package com.ixvatia.common.view.jsbridge.systembridge

data class ShareChannelInfo constructor(
    val channel: String? = null,
    val type: String? = null,
    val link: String? = null
)
