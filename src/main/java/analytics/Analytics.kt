package analytics

import org.json.JSONObject

/** Analytics with map parameters, sent through [AnalyticsHolder]. */
object Analytics {
    object tracker {
        @JvmStatic
        fun track(event: String, params: Map<String, Any?>) {
            val json = JSONObject()
            params.forEach { (k, v) -> json.put(k, v) }
            AnalyticsHolder.instance.track(event, json)
        }
    }
}
