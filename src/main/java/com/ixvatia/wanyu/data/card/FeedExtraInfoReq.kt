/*
 * Request body that sends CardActionManager's real-show list, read at construction, together with
 * a first-load flag.
 */
package com.ixvatia.wanyu.data.card

import com.ixvatia.wanyu.utils.action.CardActionManager

data class FeedExtraInfoReq(
    val realShowList: List<String>? = CardActionManager.getRealShowList(),
    var firstLoad: Int = 0
){
    companion object {
        private var feedFirstLoad = true
        /**
         * Only the first call in the process gets firstLoad 1; later calls get 0, because the
         * companion flag is cleared and nothing sets it back.
         */
        fun createFeedExtraInfoReq(): FeedExtraInfoReq {
            val req = FeedExtraInfoReq()
            val firstLoad = if (feedFirstLoad) 1 else 0
            feedFirstLoad = false
            req.firstLoad = firstLoad
            return req
        }
    }
}
