package com.ixvatia.chat.ui.recent

import com.ixvatia.model.chat.RecentSessionData

/** The session list's load state; [loadMode] and [manually] say which load it belongs to. */
sealed class RecentSessionState {
    var loadMode: LoadMode = LoadMode.Refresh
    var manually: Boolean? = null

    object Loading : RecentSessionState()

    class Success(val resultList: List<RecentSessionData>) : RecentSessionState()

    class Error(val message: String?) : RecentSessionState()
}
