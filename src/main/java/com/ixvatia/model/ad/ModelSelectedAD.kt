/*
 * Model-selection ad data: activity fields, a model id, a pop-up flag and the source JSON.
 */
package com.ixvatia.model.ad

import org.json.JSONObject

data class ModelSelectedAD(
    val activityId: String,
    val activityType: String,
    val selectedModelId: String,
    val showModelPop: Boolean,
    val originJO: JSONObject
)
