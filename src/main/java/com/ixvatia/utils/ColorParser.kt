package com.ixvatia.utils

import android.graphics.Color

/** Colour strings ("#RRGGBB", "#AARRGGBB", names) to colour ints; null when unparsable. */
object ColorParser {
    @JvmStatic
    fun parseColor(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        val c = color.trim()
        return try {
            Color.parseColor(if (c.startsWith("#") || c.all { it.isLetter() }) c else "#$c")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun parse(color: String?): Int? = parseColor(color)
}
