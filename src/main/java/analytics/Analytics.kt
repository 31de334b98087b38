/*
 * Copies map parameters into a JSONObject and passes the event on to the shared holder.
 */
package analytics

import org.json.JSONObject

/** Analytics with map parameters, sent through [AnalyticsHolder]. */
object Analytics {
    fun reportMoreClick(conversationId: String?, page: Any?, referPage: Any?) =
        tracker.track("chat_more_click", mapOf("conversation_id" to conversationId, "page" to page?.toString(), "refer_page" to referPage?.toString()))

    object tracker {
        @JvmStatic
        fun track(event: String, params: Map<String, Any?>) {
            val json = JSONObject()
            // JSONObject.put with a null value removes the key, so a null conversation id or page
            // is left out of the event.
            params.forEach { (k, v) -> json.put(k, v) }
            AnalyticsHolder.instance.track(event, json)
        }
    }
}
