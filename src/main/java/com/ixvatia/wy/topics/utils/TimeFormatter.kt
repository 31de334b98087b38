package com.ixvatia.wy.topics.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Section titles of the topic detail list: 今天, 昨天, the month and day this year, else the full
 * date; null for a missing or non-positive timestamp (milliseconds).
 */
object TimeFormatter {
    fun format(timestamp: Long?): String? {
        if (timestamp == null || timestamp <= 0) return null
        val then = Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return when {
            sameDay(then, today) -> "今天"
            sameDay(then, yesterday) -> "昨天"
            then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ->
                SimpleDateFormat("M月d日", Locale.CHINA).format(Date(timestamp))
            else -> SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(Date(timestamp))
        }
    }

    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
