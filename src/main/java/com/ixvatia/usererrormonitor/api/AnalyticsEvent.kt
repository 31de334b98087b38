/*
 * One item of the error report upload body; Gson writes tag under the JSON name newTag.
 */
package com.ixvatia.usererrormonitor.api

import com.google.gson.annotations.SerializedName

data class AnalyticsEvent(
    @SerializedName("newTag")
    val tag: String,
    @SerializedName("errMsg")
    val errMsg: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("ext")
    val ext: String
)
