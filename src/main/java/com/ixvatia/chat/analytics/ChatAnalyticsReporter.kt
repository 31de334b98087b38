package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.quick.qt.analytics.QtTrackAgent

/** Events of the chat entries (home input bar). */
object ChatAnalyticsReporter {
    fun reportInputClick() {
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), "home_input_click", HashMap<String, Any>()) }
    }
}
