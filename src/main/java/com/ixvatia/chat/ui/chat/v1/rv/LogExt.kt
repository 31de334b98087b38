package com.ixvatia.chat.ui.chat.v1.rv

import timber.log.Timber

/** Logs the text at debug level. */
internal fun String.logD() = Timber.d(this)

/** Logs the text at debug level (the answer entries' form). */
internal val String.d: Unit get() = logD()
