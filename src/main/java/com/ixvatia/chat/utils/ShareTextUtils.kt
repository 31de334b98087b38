package com.ixvatia.chat.utils

/** Title and text of a shared conversation, made from its first question and answer. */
object ShareTextUtils {
    private const val MAX_TITLE = 30
    private const val MAX_CONTENT = 100

    /** (question, answer) to (title, content): blank-trimmed, on one line, cut to the share card's length. */
    fun formatShareText(qa: Pair<String?, String?>): Pair<String, String> {
        fun clean(text: String?, max: Int) = text.orEmpty().replace(Regex("\\s+"), " ").trim().take(max)
        return clean(qa.first, MAX_TITLE) to clean(qa.second, MAX_CONTENT)
    }
}
