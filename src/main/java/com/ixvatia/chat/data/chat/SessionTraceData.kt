/*
 * Parcelable session title and unread count, timestamped at creation by default.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SessionTraceData(
    val time: Long = System.currentTimeMillis(),
    val title: String = "",
    val unreadCount: Int = 0,
) : Parcelable
