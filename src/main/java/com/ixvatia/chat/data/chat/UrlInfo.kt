package com.ixvatia.chat.data.chat

/**
 * What the server knows of a link in a question: [href] is the id to attach to the question; a
 * non-blank [uploadUrl] asks the app to upload the page it fetched there first.
 */
data class UrlInfo(
    val href: String? = null,
    val uploadUrl: String? = null,
)
