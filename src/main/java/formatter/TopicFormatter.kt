package formatter

import com.ixvatia.model.topic.Topic

/**
 * Counts as shown on topic cards: below 10,000 as is, then in 万 with one decimal
 * (12,345 -> "1.2万"), and a trailing ".0" dropped.
 */
fun formatCount(count: Long): String {
    if (count < 10_000) return count.coerceAtLeast(0).toString()
    val wan = String.format(java.util.Locale.ROOT, "%.1f", count / 10_000.0).removeSuffix(".0")
    return wan + "万"
}

fun Topic.formatViewCount(): String = formatCount((viewedCount ?: 0).toLong()) + "浏览"

fun Topic.formatSubscribeCount(): String = formatCount((subscribedCount ?: 0).toLong()) + "订阅"

fun formatCount(count: Int): String = formatCount(count.toLong())

/** A card's like count as its like button shows it. */
fun formatLikeCount(count: Int): String = formatCount(count.toLong())
