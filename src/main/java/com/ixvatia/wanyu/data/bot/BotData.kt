/*
 * Puts a key-to-URL map into the given SSEAttachmentData, or into a new one, and returns it.
 */
package com.ixvatia.wanyu.data.bot

fun obtainSSEAttachmentData(
    data: SSEAttachmentData? = null,
    urlMap: Map<String, String>? = null
): SSEAttachmentData {
    val attachment = data ?: SSEAttachmentData()
    // For example, {"a":"u"} becomes one SSEAttachmentUrlData("a","u"); a null or empty map leaves
    // url unchanged.
    if (!urlMap.isNullOrEmpty()) {
        val list = mutableListOf<SSEAttachmentUrlData>()
        for (entry in urlMap.entries) {
            list.add(SSEAttachmentUrlData(entry.key, entry.value))
        }
        attachment.url = SSEAttachmentUrl(list)
    }
    return attachment
}
