/*
 * Wraps a nullable, mutable list of SSEAttachmentFileData entries, null by default.
 */
package com.ixvatia.wanyu.data.bot

data class SSEAttachmentFile(var infoList: MutableList<SSEAttachmentFileData>? = null)
