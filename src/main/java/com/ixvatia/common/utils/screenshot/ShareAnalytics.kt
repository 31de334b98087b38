package com.ixvatia.common.utils.screenshot

/** What the screenshot share sheet reports: that it was shown and which channel was tapped. */
interface ShareAnalytics {
    fun trackShown()
    fun trackShare(channel: String)
}
