package v10

import tracking.TrackerManager

/**
 * Tracks what users do with the coin counter.
 */
object CoinCountTracker {
    fun trackCoinCenterClick() {
        TrackerManager.getSession("coins")?.start("coin_center_click", "打开金币中心")
    }

    fun trackRefresh() {
        TrackerManager.getSession("coins")?.start("coin_count_refresh", "刷新金币数")
    }
}
