package com.ixvatia.chat.utils.workers

import androidx.work.Constraints
import androidx.work.NetworkType
import timber.log.Timber

/** What the chat workers share: they run only with a network, and log under their tag. */
internal object BridgeHost {
    fun networkConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
}

internal fun debug(message: String) {
    Timber.tag(SyncChatCoinFeeWorker.TAG).d(message)
}
