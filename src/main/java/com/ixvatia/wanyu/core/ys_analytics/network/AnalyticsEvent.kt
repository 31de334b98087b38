/*
 * Holds one analytics record in the shape sent to the report endpoint.
 */
package com.ixvatia.wanyu.core.ys_analytics.network

data class AnalyticsEvent(
    val tag: String,
    val errMsg: String,
    val time: String,
    val ext: String
)
