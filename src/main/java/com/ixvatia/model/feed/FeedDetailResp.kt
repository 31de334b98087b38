/*
 * Copies the card item's type onto its feedBaseBean when both are present.
 */
package com.ixvatia.model.feed

data class FeedDetailResp(
    val cardInfo: FeedItem?,
    val labelCard: List<FeedLabelInfo>? = null
) {
    //回写FeedType
    fun backWrite() {
        cardInfo?.run {
            feedBaseBean?.type = type
        }
    }
}
