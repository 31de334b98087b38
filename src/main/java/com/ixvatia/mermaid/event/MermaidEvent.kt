/*
 * Sends Mermaid chart analytics events through Analytics.tracker, with one send method per event
 * name. Callers build a parameter map, keyed with the PARAMS_ constants, and the map goes to the
 * tracker unchanged. The object holds no state, so the methods can be called in any order. Only
 * sendModuleLoad returns a value.
 */
package com.ixvatia.mermaid.event

import analytics.Analytics

object MermaidEvent {

    /**
     * The map is passed through as given, so these keys are neither required nor checked here.
     */
    const val PARAMS_TURN_ID = "turn_id"
    const val PARAMS_SENTENCE_ID = "sentence_id"
    const val PARAMS_CHART_MESSAGE = "chart_message"
    const val PARAMS_ERROR_MESSAGE = "error_message"
    const val PARAMS_LOAD_TIME = "load_time"
    const val PARAMS_CHART_MD5 = "chart_md5"
    const val PARAMS_SOURCE = "source"

    /**
     * Each event name is paired with exactly one send method below.
     */
    const val EVENT_CLICK_FULLSCREEN = "mermaid_click_fullscreen"

    const val EVENT_CLICK_CLOSE = "mermaid_click_close"

    const val EVENT_CLICK_SAVE_IMAGE = "mermaid_click_save_image"

    const val EVENT_CLICK_COPY = "mermaid_click_copy"

    const val EVENT_MODULE_LOAD = "mermaid_module_load"

    const val EVENT_CHART_DISPLAY = "mermaid_chart_display"

    const val EVENT_RENDER_ERROR = "mermaid_chart_render_error"

    fun sendClickFullscreen(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_CLICK_FULLSCREEN, params)
    }

    fun sendClickClose(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_CLICK_CLOSE, params)
    }

    fun sendClickSaveImage(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_CLICK_SAVE_IMAGE, params)
    }

    fun sendClickCopy(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_CLICK_COPY, params)
    }

    /** Returns the time taken just before the event is sent. */
    fun sendModuleLoad(params: Map<String, Any?>): Long {
        // This is an epoch-millisecond reading, so any elapsed load time must be computed by the
        // caller.
        val startTime = System.currentTimeMillis()
        Analytics.tracker.track(EVENT_MODULE_LOAD, params)
        return startTime
    }

    fun sendChartDisplay(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_CHART_DISPLAY, params)
    }

    fun sendRenderError(params: Map<String, Any?>) {
        Analytics.tracker.track(EVENT_RENDER_ERROR, params)
    }
}
