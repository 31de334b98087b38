/*
 * Recent-session list entry that carries only a time title string.
 */
package com.ixvatia.chat.data.model.session

import com.ixvatia.model.chat.IRecentSessionData

data class RecentSessionTimeData(
    var title: String = "",
) : IRecentSessionData
