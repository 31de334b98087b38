package com.ixvatia.common.base.refresh

/** How a list request was started: a pull-to-refresh, a load-more, or a load-more fired by scrolling. */
enum class RefreshMode {
    refresh, loadMore, autoLoadMore
}
