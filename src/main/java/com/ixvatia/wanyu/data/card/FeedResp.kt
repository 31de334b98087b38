/*
 * Holds one page of feed cards with its stream and request ids, and copies those ids, each card's
 * list position and a request type onto every card and its feedBaseBean. getSupportDisplayFeedList
 * filters the cards and returns the stamped ones, while writeBackData stamps every card in place
 * and returns nothing.
 */
package com.ixvatia.wanyu.data.card

data class FeedResp(
    var cards: List<FeedItem>? = mutableListOf(),
    val streamId: String = "",
    val requestId: String = "",
    val entryCardState: Int = 0,
    val entryCardStateDesc: String? = null
) {
    /**
     * Returns the cards whose type equals supportType.value, or every card when supportType is
     * null, and skips any card whose feedBaseBean is null. analyticsIndex is the position in the
     * full cards list, not in the filtered result: for card types [1, 2, 1] filtered by FeedText,
     * the two results get "0" and "2".
     */
    fun getSupportDisplayFeedList(
        supportType: FeedType? = null,
        feedRequestType: FeedRequestType = FeedRequestType.inner_stream
    ): List<FeedItem> {
        val displayFeeds = mutableListOf<FeedItem>()
        if (cards?.isNotEmpty() == true) {
            cards?.forEachIndexed { index, child ->
                if (supportType == null || child.type == supportType.value) {
                    child.feedBaseBean?.apply {
                        // 给每个card缓存一份解耦的数据
                        this.streamId = this@FeedResp.streamId
                        this.requestId = this@FeedResp.requestId
                        this.analyticsIndex = index.toString()
                        this.type = child.type
                        this.feedRequestType = feedRequestType

                        child.streamId = this@FeedResp.streamId
                        child.requestId = this@FeedResp.requestId
                        child.analyticsIndex = index.toString()

                        displayFeeds.add(child)
                    }
                }
            }
        }
        return displayFeeds
    }

    /**
     * 给每个card缓存一份解耦的数据
     */
    fun writeBackData(feedRequestType: FeedRequestType = FeedRequestType.outer_stream) {
        // Null or empty cards leave everything untouched; unlike the filtering method, this stamps
        // all types and defaults to outer_stream.
        if (cards?.isNotEmpty() == true) {
            cards?.forEachIndexed { index, child ->
                child.feedBaseBean?.apply {
                    this.streamId = this@FeedResp.streamId
                    this.requestId = this@FeedResp.requestId
                    this.analyticsIndex = index.toString()
                    this.type = child.type
                    this.feedRequestType = feedRequestType

                    child.streamId = this@FeedResp.streamId
                    child.requestId = this@FeedResp.requestId
                    child.analyticsIndex = index.toString()
                }
            }
        }
    }
    /**
     * Only state 0 counts as valid; any other value is invalid.
     */
    fun entryCardStateValid(): Boolean {
        return entryCardState == 0
    }
}
