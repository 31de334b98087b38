package com.ixvatia.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats a time for lists: with full set, or in another year, the date carries its year;
 * otherwise month, day and time.
 */
object DateFormatter {
    fun format(date: Date, full: Boolean): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        val pattern = when {
            full -> "yyyy-MM-dd HH:mm"
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd"
            else -> "MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
