/*
 * Sends the main_voice_query event with no parameters; any exception from the tracking call is
 * swallowed.
 */
package com.ixvatia.chat.utils

import com.ixvatia.base.mvvm.BaseApp
import com.quick.qt.analytics.QtTrackAgent

/** Voice input events. */
object VoiceAnalytics {
    fun reportVoiceQuery() {
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), "main_voice_query", HashMap<String, Any>()) }
    }
}
