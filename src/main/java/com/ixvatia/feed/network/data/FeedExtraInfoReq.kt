/*
 * Builds a feed request whose realShowList defaults to the tracker's shownList() at construction
 * time, and whose firstLoad flag is set by the factory method.
 */
package com.ixvatia.feed.network.data

import com.ixvatia.feed.utils.action.FeedActionTracker

data class FeedExtraInfoReq(
    val realShowList: List<String>? = FeedActionTracker.tracker.shownList(),
    var firstLoad: Int = 0,
    var installedAppData: String? = null,
    var after_chat_load: Int = 0,
) {
    companion object {
        private var feedFirstLoad = true
        fun createFeedExtraInfoReq(): FeedExtraInfoReq {
            return FeedExtraInfoReq().apply {
                // The first factory call in the process yields 1 and clears the flag, and every
                // later call yields 0.
                firstLoad = if (feedFirstLoad) {
                    feedFirstLoad = false
                    1
                } else {
                    0
                }
            }
        }
        const val PROPERTY_NAME_AFTER_CHAT_LOAD = "after_chat_load"
    }
}
