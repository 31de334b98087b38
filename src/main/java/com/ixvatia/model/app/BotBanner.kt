/*
 * Banner setting: a time interval and a nullable list of banner entries.
 */
package com.ixvatia.model.app

data class BotBanner(
    val timeInterval: Long? = null,
    val data: List<BotBannerData>? = null
)
