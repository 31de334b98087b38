package com.ixvatia.chat.ui.chat.vm

import timber.log.Timber

/** Debug log of the chat view model's steps; the message is built only when it is written. */
internal inline fun D(message: () -> String) {
    val text = message()
    if (text.isNotBlank()) Timber.d(text)
}
