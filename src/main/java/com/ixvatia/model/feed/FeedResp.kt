/*
 * Wraps one feed response: its cards, stream and request ids, and an entry-card state code.
 */
package com.ixvatia.model.feed

data class FeedResp constructor(
    var cards: List<FeedItem>? = arrayListOf(),
    val streamId: String? = null,
    val requestId: String? = null,
    val entryCardState: Int = 0,
    val entryCardStateDesc: String? = null,
) {
    /**
     * Delegates to FeedCommonData with null ids turned into empty strings; by default supportType
     * is null and inner_stream is used.
     */
    fun getSupportDisplayFeedList(
        supportType: List<FeedType>? = null,
        feedRequestType: FeedRequestType = FeedRequestType.inner_stream
    ): List<FeedItem> {
        return FeedCommonData.getSupportDisplayFeedList(
            cards,
            supportType,
            feedRequestType,
            streamId.orEmpty(),
            requestId.orEmpty()
        )
    }

    /**
     * Only state 0 counts as valid.
     */
    fun entryCardStateValid(): Boolean {
        return entryCardState == 0
    }
}
