/*
 * Reports input-bar clicks and hold-to-talk speech events for one page through QtTrackAgent.
 * Instance methods go through track, which adds the page name and, when set, the referring page
 * name. The companion's reportInputClick sends its event with no properties and no page.
 */
package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.model.Page
import com.quick.qt.analytics.QtTrackAgent

/** Events of the chat entries (home input bar) and of one page's hold-to-talk sessions. */
class ChatAnalyticsReporter(private val referPage: Page? = null, private val page: Page = Page.chat) {
    enum class SendType { normalSend, cancelSend, timeoutSend }

    fun startBig() = track("speech_start", mapOf("size" to "big"))

    fun startSmall() = track("speech_start", mapOf("size" to "small"))

    fun report(type: SendType) = track("speech_send", mapOf("send_type" to type.name))

    /**
     * Only the length of the recognized text is sent, never the text itself. A null error is sent
     * as an empty string.
     */
    fun sendResult(text: String, status: Int, code: String = "", useTime: Long, errorText: String? = null) =
        track(
            "speech_result",
            mapOf("text_length" to text.length, "status" to status, "code" to code,
                "use_time" to useTime, "error" to errorText.orEmpty())
        )

    private fun track(event: String, props: Map<String, Any>) {
        val all = HashMap<String, Any>(props)
        // page and refer_page are put in after the caller's map is copied, so they replace any
        // caller keys of the same name.
        all["page"] = page.name
        referPage?.let { all["refer_page"] = it.name }
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), event, all) }
    }

    companion object {
        fun reportInputClick() {
            runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), "home_input_click", HashMap<String, Any>()) }
        }
    }
}
