package com.ixvatia.common.view.jsbridge.systembridge

/**
 * Analytics event sent from the web bridge: event name and its JSON content
 */

data class BridgeAnalyticsData(
    val name: String? = null,
    val content: String? = null
)
