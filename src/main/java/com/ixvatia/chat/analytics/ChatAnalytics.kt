/*
 * Sends analytics events for the bot directory and the recent-sessions list through QtTrackAgent,
 * with no page or bot context added. Each public method fixes an event id and passes zero or more
 * key/value pairs to the private track, which builds the property map and sends it.
 */
package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.quick.qt.analytics.QtTrackAgent

/** Events of the bot directory and the recent-sessions list (no chat page of their own). */
object ChatAnalytics {

    private fun track(eventId: String, vararg properties: Pair<String, Any?>) {
        val props = HashMap<String, Any>()
        // Pairs whose value is null are skipped, not sent. For example, trackBotClick(null)
        // reports recent_session_bot_click with no bot_name key at all.
        properties.forEach { (k, v) -> if (v != null) props[k] = v }
        // Any exception thrown inside the block is caught and discarded, including one raised
        // while getting the application context, so a failed report never reaches the caller.
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), eventId, props) }
    }

    // bot directory
    fun botListTabClick(tabName: String) = track("bot_list_tab_click", "tab_name" to tabName)
    fun botListTabExposure(tabName: String) = track("bot_list_tab_show", "tab_name" to tabName)
    fun reportBotShown(botName: String) = track("bot_list_bot_show", "bot_name" to botName)
    fun reportBotClicked(botName: String) = track("bot_list_bot_click", "bot_name" to botName)
    fun reportBotAdded(botId: String) = track("bot_list_bot_add", "bot_id" to botId)

    // recent sessions
    fun trackPageShow() = track("recent_session_show")
    fun trackBotEntryClick() = track("recent_session_bot_entry_click")
    fun trackBotClick(botName: String?) = track("recent_session_bot_click", "bot_name" to botName)
    fun trackSessionClick(sessionId: String?) = track("recent_session_click", "session_id" to sessionId)
    /**
     * login is sent as a Boolean value, not as text.
     */
    fun trackGoChatClick(login: Boolean) = track("recent_session_go_chat_click", "login" to login)
    fun trackLoginRefresh() = track("recent_session_login_refresh")
    fun trackSessionExposure() = track("recent_session_item_show")
    fun trackUnreadSessionExposure() = track("recent_session_unread_show")
    fun trackNoLoginEmptyShow() = track("recent_session_no_login_show")
    fun trackLoginClick() = track("recent_session_login_click")
    fun trackSessionMenuShow(sessionId: String?) = track("recent_session_menu_show", "session_id" to sessionId)
    fun trackRenameDialogClick(sessionId: String?, confirm: Boolean) =
        track("recent_session_rename_click", "session_id" to sessionId, "confirm" to confirm)
    fun trackDeleteDialogClick(sessionId: String?, confirm: Boolean) =
        track("recent_session_delete_click", "session_id" to sessionId, "confirm" to confirm)
    fun trackAllEntryExposure() = track("recent_session_bot_entry_show")
    fun trackBotExposure(botName: String?) = track("recent_session_bot_show", "bot_name" to botName)
    fun trackShareClick(sessionId: String?) = track("recent_session_share_click", "session_id" to sessionId)
    /**
     * The action is sent as its toString() text, and a null action leaves the key out.
     */
    fun trackShareAction(sessionId: String?, action: Any?) =
        track("recent_session_share_action", "session_id" to sessionId, "action" to action?.toString())
}
