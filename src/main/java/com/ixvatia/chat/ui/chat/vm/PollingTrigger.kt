package com.ixvatia.chat.ui.chat.vm

/** What asked to resume an unfinished answer. */
enum class PollingTrigger {
    PageOpen,
    appResume,
    networkAvailable,
    PollingListener,
}

typealias ChatPollingSource = PollingTrigger
