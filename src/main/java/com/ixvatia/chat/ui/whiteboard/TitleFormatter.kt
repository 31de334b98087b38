package com.ixvatia.chat.ui.whiteboard

/** The title of a generated whiteboard page: its HTML `<title>`, else its first heading, else empty. */
object TitleFormatter {
    private val title = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val heading = Regex("<h[1-6][^>]*>(.*?)</h[1-6]>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val tag = Regex("<[^>]+>")

    fun format(html: String?): String {
        if (html.isNullOrBlank()) return ""
        val found = title.find(html) ?: heading.find(html) ?: return ""
        return found.groupValues[1].replace(tag, "").trim()
    }
}
