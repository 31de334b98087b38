package com.ixvatia.common.utils

/**
 * Keeps the HTML of cards that came into view, so their detail page can show it at once;
 * the same content is kept once.
 */
class HtmlPreloadManager {
    private val preloaded = LinkedHashSet<String>()

    fun preload(html: String) {
        if (html.isBlank()) return
        preloaded.add(html)
    }

    fun isPreloaded(html: String): Boolean = html in preloaded

    fun clear() {
        preloaded.clear()
    }
}
