/*
 * Tries chat polling tagged as the polling listener. If the first attempt returns false, it waits
 * 500 ms and tries once more, ignoring that second result.
 */
package com.ixvatia.chat.ui.chat.vm

import kotlinx.coroutines.delay

/**
 * 尝试开始轮询，首次未成功时500毫秒后再尝试一次
 */
internal suspend fun PollingStartLambda(
    vm: ChatViewModelV2
) {
    val from = PollingTrigger.PollingListener
    D { "$from 第一次tryChatPolling" }
    val result = vm.tryChatPolling(from)
    if (result) return
    delay(500L)
    D { "$from 第二次tryChatPolling" }
    vm.tryChatPolling(from)
}
