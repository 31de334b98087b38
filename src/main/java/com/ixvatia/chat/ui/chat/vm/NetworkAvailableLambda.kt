/*
 * Logs the network-available callback and triggers a polling attempt tagged with the
 * network-available trigger.
 */
package com.ixvatia.chat.ui.chat.vm

import timber.log.Timber

/**
 * 网络恢复时尝试轮询
 */
internal fun NetworkAvailableLambda(vm: ChatViewModelV2) {
    val message = "ChatPolling Listener: NetworkCallback onAvailable"
    if (!message.isBlank()) Timber.i(message)
    vm.tryChatPolling(PollingTrigger.networkAvailable)
}
