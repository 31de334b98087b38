package com.ixvatia.chat.ui.chat.vm

/** The tag a turn load carries on its Loading/Success/Error, so the observer knows which query answered. */
data class TurnQuery(val isAppendData: Boolean, val turnId: String?, val direction: Int) {
    /** A load without a turn id fetches the newest turns, so no later page follows it. */
    val isLast: Boolean get() = turnId.isNullOrEmpty()
}
