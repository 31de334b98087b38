package com.ixvatia.wanyu.web

import analytics.AnalyticsHolder
import com.ixvatia.model.Page
import org.json.JSONObject
import share.Router2.ShareAnalytics

/** Share-button events of a web page, sent with the page it was opened from. */
class WebAnalytics(private val shareAnalytics: ShareAnalytics?, private val fromPage: Page?) {

    fun track(event: String, properties: MutableMap<String, String> = mutableMapOf()) {
        if (event.isBlank()) return
        val json = JSONObject()
        properties.forEach { (k, v) -> json.put(k, v) }
        fromPage?.let { json.put("refer_page", it.name) }
        AnalyticsHolder.instance.track(event, json)
    }

    fun trackClick(event: String) = track(event)
}
