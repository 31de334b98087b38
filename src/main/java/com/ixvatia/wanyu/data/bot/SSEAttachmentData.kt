/*
 * Pairs an optional URL attachment group with an optional file group; either, both or neither may
 * be set.
 */
package com.ixvatia.wanyu.data.bot

data class SSEAttachmentData(
    var url: SSEAttachmentUrl? = null,
    var file: SSEAttachmentFile? = null
)
