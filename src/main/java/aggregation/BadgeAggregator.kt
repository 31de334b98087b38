package aggregation

import com.ixvatia.badge.data.BadgeInfo

/** Builds a parent badge from its descendants. */
interface BadgeAggregator {
    fun aggregate(nodeId: String, childBadges: List<BadgeInfo>): BadgeInfo
}
