/*
 * Lists the three ways a list load can be triggered.
 */
package com.ixvatia.wanyu.data.refresh

enum class RefreshMode {
    refresh, loadMore, autoLoadMore
}
