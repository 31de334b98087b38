package com.ixvatia.chat.ui.chat.v1.capability

/** Whether the chat page should resume playback when it comes back (outside ChatActivity). */
object CapabilityManager {
    @Volatile
    private var pendingResume = false

    fun hasPendingResume(): Boolean = pendingResume

    fun setPendingResume(pending: Boolean) {
        pendingResume = pending
    }
}
