package com.ixvatia.wanyu.manager

/** App-wide helpers of the chat input. */
object AppManager {
    /** A query as it is sent: no surrounding blanks; null reads as empty. */
    fun formatQuery(query: String?): String = query.orEmpty().trim()
}
