/*
 * Holds one ad display rule: a daily show cap, a minimum gap in milliseconds and a VIP level,
 * which Gson maps from snake_case JSON keys.
 */
package com.ixvatia.wanyu.vip.data

import com.google.gson.annotations.SerializedName

data class AdRule(
        @SerializedName("max_show_per_day") val maxShowPerDay: Int,
        @SerializedName("min_interval_ms") val minIntervalMs: Int,
        @SerializedName("vip_level") val vipLevel: Int
)
