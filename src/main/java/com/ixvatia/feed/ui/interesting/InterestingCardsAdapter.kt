/*
 * Shows baike items with a single view type: resolveCardType returns 1 for every position, so
 * every item is drawn by CardTypeAdapter.
 */
package com.ixvatia.feed.ui.interesting

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.model.chat.BaikeItem

class InterestingCardsAdapter : BaseMultiItemAdapter<BaikeItem>() {

    init {
        addItemType(1, CardTypeAdapter())
        onItemViewType(::resolveCardType)
    }

    private fun resolveCardType(position: Int, list: List<BaikeItem>): Int {
        return 1
    }
}
