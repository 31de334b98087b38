package com.ixvatia.chat.ui.recent

/** How a page of sessions was asked for: a full refresh, a pull-up, or the automatic load near the end. */
enum class LoadMode {
    Refresh,
    LoadMore,
    AutoLoadMore,
}
