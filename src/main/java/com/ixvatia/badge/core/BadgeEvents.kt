package com.ixvatia.badge.core

import com.ixvatia.badge.data.BadgeInfo

enum class BadgeEventType { ADDED, UPDATED, CLEARED }

/** A change of the badge [node]; [info] is its value after the change (the last value when cleared). */
data class BadgeEvent(val node: BadgeId, val type: BadgeEventType, val info: BadgeInfo?) {
    val key: BadgeId get() = node
}

/** Receives badge changes on the main thread. */
interface BadgeListener {
    fun onBadgeChanged(event: BadgeEvent)
}
