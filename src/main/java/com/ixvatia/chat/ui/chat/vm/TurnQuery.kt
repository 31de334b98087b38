package com.ixvatia.chat.ui.chat.vm

/** The tag a turn load carries on its Loading/Success/Error, so the observer knows which query answered. */
data class TurnQuery(val isAppendData: Boolean, val turnId: String?, val direction: Int)
