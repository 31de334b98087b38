package com.ixvatia.chat.utils

import java.util.Locale

object FileSizeUtils {
    /** Bytes as B, KB, MB or GB with one decimal above B; null counts as 0. */
    fun formatSize(size: Long?): String {
        var value = (size ?: 0L).toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var i = 0
        while (value >= 1024 && i < units.lastIndex) {
            value /= 1024
            i++
        }
        return if (i == 0) "${value.toLong()}B" else String.format(Locale.ROOT, "%.1f%s", value, units[i])
    }
}
