/*
 * Hosts card items in a multi-item adapter where every position resolves to type 1. Type 1 is
 * handled by CardTypeAdapter, which is registered in init.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.wanyu.data.card.CardItem

class CardsAdapter : BaseMultiItemAdapter<CardItem>() {

    companion object {

        private fun resolveItemType(
            position: Int,
            list: List<CardItem>
        ): Int {
            // The type does not depend on position or list, so any change here needs a matching
            // addItemType registration.
            return 1
        }
    }

    init {
        addItemType(1, CardTypeAdapter())
        onItemViewType { position: Int, list: List<CardItem> ->
            resolveItemType(
                position,
                list
            )
        }
    }
}
