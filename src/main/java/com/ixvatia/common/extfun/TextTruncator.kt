package com.ixvatia.common.extfun

/** Shortens a label to a number of characters, marking the cut with an ellipsis. */
object TextTruncator {
    fun truncate(text: String, maxLength: Int): String =
        if (text.length <= maxLength) text else text.take(maxLength) + "…"
}
