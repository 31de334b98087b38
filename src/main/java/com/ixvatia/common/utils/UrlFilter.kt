package com.ixvatia.common.utils

import android.net.Uri

/** Links a web page must hand to another app instead of loading itself. */
object UrlFilter {
    private val webSchemes = setOf("http", "https", "file", "about", "data", "javascript")

    /** True for app links (intent:, weixin:, market: ...), false for web pages. */
    @JvmStatic
    fun shouldOpenExternally(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val scheme = try {
            Uri.parse(url).scheme?.lowercase()
        } catch (e: Exception) {
            null
        } ?: return false
        return scheme !in webSchemes
    }
}
