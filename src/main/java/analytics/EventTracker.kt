package analytics

/** Analytics events that carry only a key, sent through [AnalyticsHolder]. */
object EventTracker {
    fun trackEventWithKey(key: String) = Analytics.tracker.track("chat_regenerate_capability_click", mapOf("key" to key))
}
