/*
 * Carries a page of cards with the stream and request IDs they came from.
 */
package com.ixvatia.wanyu.data.card

data class CardsResp(
    var cards: MutableList<CardItem> = mutableListOf(),
    val streamId: String = "",
    val requestId: String =""
) {
    /**
     * Sets each card's analyticsIndex to its list position, so the third card gets "2".
     */
    fun handleCardAnalyticsIndex() {
        cards.forEachIndexed { index, item ->
            item.analyticsIndex = index.toString()
        }
    }
}
