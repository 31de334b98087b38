/*
 * Detail response holding one card and optional labels, with backWrite copying the card's type
 * onto its feedBaseBean.
 */
package com.ixvatia.wanyu.data.card

data class FeedDetailResp(
    val cardInfo: FeedItem?,
    val labelCard: List<FeedLabelInfo>? = null
) {

    fun backWrite() {
        val feed = cardInfo
        feed?.feedBaseBean?.type = cardInfo!!.type
    }

}
