/*
 * Gson maps the adPosition, adCodeId and adType JSON keys onto these three non-null strings.
 */
package com.ixvatia.sse.data

import com.google.gson.annotations.SerializedName

data class AdPayload(
    @SerializedName("adPosition")
    val adPosition: String,
    @SerializedName("adCodeId")
    val adCodeId: String,
    @SerializedName("adType")
    val adType: String
)
