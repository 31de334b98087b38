/*
 * Filters feed items against a list of allowed FeedType values by comparing each type's value with
 * the item's type. getSupportDisplayFeedList runs getSupportDisplayFeed on each item, passing its
 * list position as the index, and keeps the non-null results. The old-version-cache variant
 * filters the same way but adds items unchanged, without calling writeBack. A null type list
 * accepts every item; an empty one rejects every item.
 */
package com.ixvatia.model.feed

object FeedCommonData {
    val supperFeedTypeList = listOf(
        FeedType.FeedText,
        FeedType.FeedCardV2,
        FeedType.FeedCardV3,
    )
    val feedInternalSupperFeedTypeList = listOf(
        FeedType.FeedText,
        FeedType.FeedImageVideo,
        FeedType.FeedCardV2,
        FeedType.FeedCardV3,
    )

    /**
     * Returns the item's writeBack result when supportType is null or has a matching value,
     * otherwise null; with supperFeedTypeList, an item typed as FeedImageVideo is dropped.
     */
    fun getSupportDisplayFeed(
        feedItem: FeedItem?,
        supportType: List<FeedType>? = null,
        feedRequestType: FeedRequestType = FeedRequestType.inner_stream,
        index: Any = 0,
        streamId: String = "",
        requestId: String = ""
    ): FeedItem? {
        feedItem?.let { i ->
            if (supportType != null) {
                if (supportType.isEmpty())
                    return null
                else {
                    for (j in supportType) {
                        if (j.value == i.type)
                            return i.writeBack(feedRequestType, index, streamId, requestId)
                    }
                    return null
                }
            } else
                return i.writeBack(feedRequestType, index, streamId, requestId)
        } ?: return null
    }

    fun getSupportDisplayFeedList(
        feedList: List<FeedItem>?,
        supportType: List<FeedType>? = null,
        feedRequestType: FeedRequestType = FeedRequestType.inner_stream,
        streamId: String = "",
        requestId: String = ""
    ): List<FeedItem> {
        val result = ArrayList<FeedItem>()
        if (!feedList.isNullOrEmpty()) {
            // The index is the position in the input list, so a rejected item still uses up an
            // index: with three items where the second is rejected, the kept ones get 0 and 2.
            feedList.forEachIndexed { index, feedItem ->
                getSupportDisplayFeed(feedItem, supportType, feedRequestType, index, streamId, requestId)?.run {
                    result.add(this)
                }
            }
        }
        return result
    }

    fun getSupportDisplayFeedListForOldVersionCache(feedList: List<FeedItem>?, supportType: List<FeedType>? = null): List<FeedItem> {
        val result = ArrayList<FeedItem>()
        if (!feedList.isNullOrEmpty()) {
            feedList.forEach {
                if (supportType != null) {
                    if (supportType.isEmpty())
                        // An empty type list skips every item, so the result stays empty.
                        return@forEach
                    else {
                        for (j in supportType) {
                            if (j.value == it.type) {
                                result.add(it)
                                break
                            }
                        }
                    }
                } else
                    result.add(it)
            }
        }
        return result
    }
}
