package com.ixvatia.wanyu.analytics.api

/** What a list item hands to the exposure helper: its position and the data bound with it. */
sealed class ExposureData {
    data class Bind(val position: Int, val data: Any?) : ExposureData()
}
