/*
 * Holds an optional integer list and four nullable flags defaulting to false.
 */
package com.ixvatia.wanyu.data

data class FeatureDisable(
    val feedShare: List<Int>? = null,
    val jsBridgeAnalyticsEvent: Boolean? = false,
    val asrAudioUpload: Boolean? = false,
    val coinsV2: Boolean? = false,
    val chatHistoryV2: Boolean? = false,
)
