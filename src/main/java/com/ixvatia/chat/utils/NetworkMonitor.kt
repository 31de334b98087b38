package com.ixvatia.chat.utils

import com.ixvatia.chat.R

object NetworkMonitor {
    /** For a document's MIME subtype: the icon shown while it uploads and the type name shown once parsed. */
    fun resolveFileType(subtype: String): Pair<Comparable<*>, String> {
        val type = when (subtype.lowercase()) {
            "msword" -> "DOC"
            "vnd.openxmlformats-officedocument.wordprocessingml.document" -> "DOCX"
            "plain" -> "TXT"
            else -> subtype.substringAfterLast('.').uppercase()
        }
        return R.drawable.chat_icon_file_type_other to type
    }
}
