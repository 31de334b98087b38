package nv

import org.json.JSONObject

/**
 * Reads a cached config and tells which keys differ between two configs.
 */
class ConfigParser {
    fun parse(text: String?): JSONObject? =
        if (text.isNullOrEmpty()) null else try {
            JSONObject(text)
        } catch (e: Exception) {
            null
        }

    fun diff(old: JSONObject?, new: JSONObject?): Set<String> {
        val keys = mutableSetOf<String>()
        old?.keys()?.forEach { keys.add(it) }
        new?.keys()?.forEach { keys.add(it) }
        return keys.filter { old?.opt(it)?.toString() != new?.opt(it)?.toString() }.toSet()
    }
}
