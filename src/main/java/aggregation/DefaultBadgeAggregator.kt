package aggregation

import com.ixvatia.badge.data.BadgeInfo

/** The parent counts what its direct children count (deeper nodes are already summed into them). */
class DefaultBadgeAggregator : BadgeAggregator {
    override fun aggregate(nodeId: String, childBadges: List<BadgeInfo>): BadgeInfo {
        val direct = childBadges.filter { it.nodeId.substringBeforeLast(".") == nodeId }
        val counted = direct.ifEmpty { childBadges }
        return BadgeInfo(
            nodeId = nodeId,
            count = counted.sumOf { it.count.coerceAtLeast(0) },
            updateTime = childBadges.maxOfOrNull { it.updateTime } ?: System.currentTimeMillis()
        )
    }
}
