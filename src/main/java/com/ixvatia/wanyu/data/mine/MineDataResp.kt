/*
 * Filters the mine data entries down to the ones that can be shown. Each kept item's payload gets
 * stamped with the entry's position for analytics. Entries for which no type flag is true are
 * dropped.
 */
package com.ixvatia.wanyu.data.mine

import com.ixvatia.model.feed.FeedRequestType

class MineDataResp : ArrayList<MineDataItemResp>() {

    /**
     * Tests the flags in the order card, chat, Baike, and the first true one decides. The returned
     * list is new, but the payloads are changed in place.
     */
    fun getDisplayShowList(feedRequestType: FeedRequestType = FeedRequestType.outer_stream): MutableList<MineDataItemResp> {
        val result = mutableListOf<MineDataItemResp>()
        forEachIndexed { index, mineDataItemResp ->
            if (mineDataItemResp.isCard) {
                val card = mineDataItemResp.card
                val feedBaseBean = card.feedBaseBean
                // Card items without a base bean are skipped
                if (feedBaseBean != null) {
                    // Copies the card's type and the caller's request type onto the base bean, so
                    // the bean carries them without its parent card.
                    feedBaseBean.type = card.type
                    feedBaseBean.feedRequestType = feedRequestType
                    // The index is the position in the unfiltered response, so dropped entries
                    // leave gaps. For example, if entry 1 is skipped, the kept entries carry "0"
                    // and "2".
                    feedBaseBean.analyticsIndex = "$index"
                    result.add(mineDataItemResp)
                }
            } else if (mineDataItemResp.isChat) {
                mineDataItemResp.chat.analyticsIndex = "$index"
                result.add(mineDataItemResp)
            } else if (mineDataItemResp.isBaike) {
                mineDataItemResp.baike?.analyticsIndex = "$index"
                result.add(mineDataItemResp)
            }
        }
        return result
    }
}
