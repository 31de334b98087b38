/*
 * Stores badges in the private badge_storage preferences file as one JSON string per node id.
 * Saving a badge with an existing node id overwrites that entry, and every write is applied
 * asynchronously.
 */
package persistence

import android.content.Context
import com.google.gson.Gson
import com.ixvatia.badge.data.BadgeInfo

/** Keeps each badge as JSON in SharedPreferences, keyed by node id. */
class PersistentBadgeStorage(context: Context) : BadgeStorage {

    /**
     * The application context is taken so the storage holds no reference to the caller's activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences("badge_storage", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * An entry that is not a string or cannot be parsed is dropped, and the rest still load.
     */
    override fun load(): Map<String, BadgeInfo> =
        prefs.all.mapNotNull { (key, value) ->
            runCatching { gson.fromJson(value as String, BadgeInfo::class.java) }.getOrNull()?.let { key to it }
        }.toMap()

    override fun save(badge: BadgeInfo) {
        prefs.edit().putString(badge.nodeId, gson.toJson(badge)).apply()
    }

    override fun remove(nodeId: String) {
        prefs.edit().remove(nodeId).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
