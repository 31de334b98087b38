/*
 * Forwards an analytics event posted by the web bridge to the analytics holder. It first checks a
 * feature switch, then the parameters, then parses the JSON, and marks the event with source web,
 * replacing any source the page sent. Code 0 means the event was reported. Code 1 means it was
 * skipped or failed.
 */
package com.ixvatia.common.view.jsbridge.systembridge

import com.ixvatia.common.view.jsbridge.BridgeBaseResult
import com.ixvatia.wanyu.manager.FeatureManager
import analytics.AnalyticsHolder
import org.json.JSONException
import org.json.JSONObject

fun bridgeAnalyticsEvent(data: BridgeAnalyticsData): BridgeBaseResult {
    val disableHttpData =
        FeatureManager.AccountManagerInstance.getFeatureDisable()
    // A null disable config counts as enabled; only an explicit true blocks reporting.
    if (disableHttpData?.jsBridgeAnalyticsEvent == true) {
        return BridgeBaseResult(
            1, "bridgeAnalyticsEvent is disable"
        )
    }
    return try {
        // Validate parameters
        if (data.name.isNullOrEmpty() || data.content.isNullOrEmpty()) {
            return BridgeBaseResult(
                1,
                "Invalid parameters: name or content is null or empty"
            )
        }

        // Parse content JSON
        val jsonObject = try {
            // The content must be JSON object text; an array or plain string fails here.
            JSONObject(data.content)
        } catch (e: JSONException) {
            e.printStackTrace()
            return BridgeBaseResult(
                1,
                "Failed to parse content JSON"
            )
        }

        // Add source
        jsonObject.put("source", "web")


        // Report the event
        AnalyticsHolder.instance.track(data.name, jsonObject)

        BridgeBaseResult(0)
    } catch (e: Throwable) {
        e.printStackTrace()
        BridgeBaseResult(1)
    }
}
