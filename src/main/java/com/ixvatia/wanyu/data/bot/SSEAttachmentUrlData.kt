/*
 * Holds a required url plus a fileId that defaults to an empty string.
 */
package com.ixvatia.wanyu.data.bot

data class SSEAttachmentUrlData(
    var url: String,
    var fileId: String = "",
)
