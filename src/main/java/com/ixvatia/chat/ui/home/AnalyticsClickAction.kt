/*
 * Stateless callback object; each invocation logs one click event through Analytics.
 */
package com.ixvatia.chat.ui.home

import com.ixvatia.chat.analytics.Analytics

internal object AnalyticsClickAction : () -> Unit {
    @Override
    override fun invoke(): Unit {
        Analytics.logClickEvent()
    }
}
