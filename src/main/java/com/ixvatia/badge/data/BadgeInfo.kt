package com.ixvatia.badge.data

/**
 * One badge node. Ids are dotted paths ("a.b.c"), so a node's parent is its id up to the last dot.
 */
data class BadgeInfo(
    val nodeId: String,
    val count: Int = 0,
    val updateTime: Long = System.currentTimeMillis()
) {
    /** A badge is shown only while it counts something. */
    fun isValid(): Boolean = count > 0

    /** The incoming badge's count wins; the later update time is kept. */
    fun merge(other: BadgeInfo): BadgeInfo =
        copy(count = other.count, updateTime = maxOf(updateTime, other.updateTime))
}
