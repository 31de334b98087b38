/*
 * Stateless callback object; each invocation logs one tap event through Analytics.
 */
package com.ixvatia.chat.ui.home

import com.ixvatia.chat.analytics.Analytics

internal object AnalyticsTapAction : () -> Unit {
    @Override
    override fun invoke(): Unit {
        Analytics.logTapEvent()
    }
}
