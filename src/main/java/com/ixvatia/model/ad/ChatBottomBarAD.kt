/*
 * Bottom-bar ad data: activity id and type, plus the full source JSON object.
 */
package com.ixvatia.model.ad

import org.json.JSONObject

data class ChatBottomBarAD(
    val activityId: String,
    val activityType: String,
    val originJO: JSONObject
)
