package persistence

import com.ixvatia.badge.data.BadgeInfo

/** Where badges survive between runs. */
interface BadgeStorage {
    fun load(): Map<String, BadgeInfo>
    fun save(badge: BadgeInfo)
    fun remove(nodeId: String)
    fun clear()
}
